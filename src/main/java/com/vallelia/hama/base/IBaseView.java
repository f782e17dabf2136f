package com.vallelia.hama.base;

/**
 * Marker for the views a BasePresenter is attached to.
 */
public interface IBaseView {
}
