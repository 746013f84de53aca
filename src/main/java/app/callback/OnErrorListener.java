/*
 * Single-method callback that receives an ApiResponse, named anError, through onError.
 */
package app.callback;

import com.garmedor.model.ApiResponse;

public interface OnErrorListener {
    void onError(ApiResponse anError);
}
