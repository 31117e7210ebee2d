/*
 * Callback that receives the URL of an image picked from a web view so it can be previewed.
 */
package com.renlalix.app.interf;

public interface OnWebViewImageListener {
    void showImagePreview(String imgUrl);
}
