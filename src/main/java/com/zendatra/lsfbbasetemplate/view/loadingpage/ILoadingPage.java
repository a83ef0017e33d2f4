/*
 * Declares only showSuccess, whose empty body makes calling it do nothing.
 */
package com.zendatra.lsfbbasetemplate.view.loadingpage;

public class ILoadingPage {
    public void showSuccess() {

    }
}
