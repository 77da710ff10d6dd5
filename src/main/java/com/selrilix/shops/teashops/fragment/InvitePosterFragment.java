/*
 * Shows an invite poster and a reward amount, both fetched from the server, and shares the poster
 * image. onCreate injects loginUser and calls ShopApi.getConstant with the operator id;
 * onCreateView binds the views and starts loadPoster. The response gives the poster URL and reward
 * text. The reward is shown at once, while the image is downloaded on a background thread through
 * Glide and posted back to the main thread. The downloaded file is kept in posterFile for the
 * share button, which therefore has a file only after the download has finished.
 */
package com.selrilix.shops.teashops.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.selrilix.shops.Myapplication;
import com.selrilix.shops.R;
import com.selrilix.shops.entity.ApiResponse;
import com.selrilix.shops.entity.PairBean;
import com.selrilix.shops.api2.ShopApi;
import com.selrilix.shops.teashops.entity.LoginUser;
import com.selrilix.shops.util.BackgroundExecutor;
import com.telladex.share.XmShareAction;

import java.io.File;

import javax.inject.Inject;

public class InvitePosterFragment extends BaseFragment {

    @BindView(R.id.iv_poster)
    ImageView ivPoster;
    @BindView(R.id.llyt_reward)
    LinearLayout llytReward;
    @BindView(R.id.tv_reward)
    TextView tvReward;
    @BindView(R.id.tv_share)
    TextView tvShare;
    Unbinder unbinder;

    String posterUrl;
    String rewardText;
    /**
     * Written by the background download and read on the main thread when sharing, hence volatile.
     * It stays null until a download succeeds.
     */
    volatile File posterFile;

    @Inject
    LoginUser loginUser;

    private void loadPoster() {
        ShopApi.getInviteMerchantPoster(getContext(),
                new ShopApi.ResultCallback<ApiResponse<PairBean>>() {
            @Override
            public void onSuccess(ApiResponse<PairBean> response) {
                if (!response.isSuccess()) {
                    showToast(response.getMessage());
                } else {
                    posterUrl = response.getData().getFirst();
                    rewardText = response.getData().getSecond();
                    // The callback can arrive after onDestroyView has nulled the bound views, so
                    // tvReward is checked first. An empty reward is shown as "0.00".
                    if (tvReward != null) {
                        tvReward.setText(
                                TextUtils.isEmpty(rewardText) ? "0.00" : rewardText);
                    }
                    // submit().get() blocks until the file is downloaded, so it runs off the main
                    // thread.
                    BackgroundExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                posterFile = Glide.with(Myapplication.getInstance()).download(posterUrl).submit().get();
                                final Bitmap poster = BitmapFactory.decodeFile(posterFile.getPath());
                                // Decoding happens on the background thread; only setting the
                                // bitmap is posted to the view's thread, which re-checks the field
                                // in case the views were unbound meanwhile.
                                ivPoster.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (ivPoster != null) {
                                            ivPoster.setImageBitmap(poster);
                                        }
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }

            @Override
            public void onError(String errorMessage) {
                showToast(errorMessage);
            }
        });
    }

    @OnClick({R.id.iv_poster, R.id.tv_share})
    public void onViewClicked(View view) {
        // Both bound ids reach this method, but only tv_share has a case, so poster clicks do
        // nothing.
        switch (view.getId()) {
            case R.id.tv_share:
                Context context = getContext();
                if (context != null) {
                    XmShareAction.Builder builder = new XmShareAction.Builder(getActivity());
                    builder.setType("img");
                    builder.setImageFile(posterFile);
                    builder.build().share();
                }

                break;
        }
    }

    public static InvitePosterFragment newInstance() {
        return new InvitePosterFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((Myapplication) getActivity().getApplication()).getComponent().inject(this);
        // The result of this call is not used in this class.
        ShopApi.getConstant(loginUser.getSaasOperatorId());

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_invite_poster, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        loadPoster();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


}
