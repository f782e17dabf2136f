/*
 * WeightPresenter hands the latest weighing to the screen through this single callback.
 */
package com.vallelia.hama.module.weight;

import com.vallelia.hama.base.IBaseView;
import com.vallelia.hama.common.bean.WeightBean;

/**
 * A screen that shows WeightPresenter's last weighing.
 */
public interface IWeightView extends IBaseView {

    void getLastWeightValue(WeightBean weightBean);
}
