package com.selrilix.shops.ui.base;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.selrilix.shops.Myapplication;
import com.selrilix.shops.R;
import com.selrilix.shops.api.ShopApi;
import com.selrilix.shops.repository.GoodsRepository;
import com.selrilix.shops.teashops.entity.LoginUser;

/**
 * Base of the newer fragments: the component fills the user, the ShopApi and the goods
 * repository when the fragment is attached.
 */
public class BaseFragment extends Fragment {
    protected LoginUser loginUser;
    protected ShopApi apiService;
    protected GoodsRepository goodsRepository;

    @Override
    public void onAttach(@NonNull Context context) {
        inject();
        super.onAttach(context);
    }

    protected void inject() {
        Myapplication.getInstance().getComponent().inject(this);
    }

    public GoodsRepository goodsRepository() {
        return goodsRepository;
    }

    public GoodsRepository getRepository() {
        return goodsRepository;
    }

    /** The toolbar of the fragment's layout; its arrow goes back in the navigation graph. */
    public Toolbar toolbar() {
        Toolbar toolbar = requireView().findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> {
            if (!NavHostFragment.findNavController(this).navigateUp()) {
                requireActivity().onBackPressed();
            }
        });
        return toolbar;
    }

    /** Shows the view model's error messages as toasts. */
    public void bindViewModel(BaseViewModel viewModel) {
        viewModel.errorMessage.observe(this, message -> {
            if (!TextUtils.isEmpty(message)) {
                Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
