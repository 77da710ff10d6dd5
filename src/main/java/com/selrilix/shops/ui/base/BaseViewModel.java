package com.selrilix.shops.ui.base;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.selrilix.shops.Myapplication;
import com.selrilix.shops.api.ApiResult;
import com.selrilix.shops.repository.GoodsRepository;
import com.selrilix.shops.ui.common.SingleLiveEvent;

/**
 * Base of the view models: the component hands in the goods repository; errorMessage carries
 * the messages of failed requests to the screen.
 */
public class BaseViewModel extends ViewModel {
    protected GoodsRepository goodsRepository;
    public final MutableLiveData<String> errorMessage = new SingleLiveEvent<>();
    /** Messages of requests that succeeded, for the screen to show once. */
    public final MutableLiveData<String> successMessage = new SingleLiveEvent<>();

    public BaseViewModel() {
        Myapplication.getInstance().getComponent().inject(this);
    }

    public GoodsRepository getRepository() {
        return goodsRepository;
    }

    public GoodsRepository repository() {
        return goodsRepository;
    }

    /** Says whether the request failed; a failure's message goes to the screen. */
    protected boolean handleFailure(ApiResult<?> result) {
        if (result.isFailure()) {
            errorMessage.setValue(result.getMessage());
        }
        return result.isFailure();
    }
}
