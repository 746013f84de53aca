package app.callback;

import app.model.ApiResponse;

/**
 * One method taking an ApiResponse, so a lambda can implement it.
 */
public interface OnSuccessListener {
    void onSuccess(ApiResponse response);
}
