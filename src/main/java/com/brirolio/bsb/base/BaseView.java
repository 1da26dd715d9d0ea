package com.brirolio.bsb.base;

/**
 * What a presenter may ask of any screen: a loading indicator and a failure notice.
 */
public interface BaseView {
    /**
     * All three defaults do nothing, so a view implements only the feedback it shows.
     */
    default void showProgress() {
    }

    default void hideProgress() {
    }

    default void showError() {
    }
}
