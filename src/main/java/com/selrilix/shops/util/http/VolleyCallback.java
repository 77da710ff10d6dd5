/*
 * Subclasses supply onSuccess and onError. The listeners built here dismiss any dialog opened by
 * showProgress before calling those methods. The success path first passes the raw response to
 * AppContext.handleLoginResponse. Both listeners and showProgress share one dialog field, so one
 * instance tracks one dialog at a time.
 */
package com.selrilix.shops.util.http;

import android.app.ProgressDialog;
import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selrilix.shops.util.AppContext;

public abstract class VolleyCallback {
    private ProgressDialog progressDialog;

    public abstract void onSuccess(String response);

    public abstract void onError(VolleyError error);


    public Response.ErrorListener errorListener() {

        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                onError(error);
            }
        };
    }


    public void showProgress(Context context) {

        // A dialog still showing from an earlier call is closed before the field is overwritten.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        progressDialog = ProgressDialog.show(context, "", "数据加载中，请稍等...");
    }


    public Response.Listener<String> responseListener() {

        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // Runs before onSuccess on every successful response.
                AppContext.handleLoginResponse(response);
                onSuccess(response);
            }
        };

    }
}
