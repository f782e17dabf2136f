/*
 * View contract with one callback that receives a target value as text.
 */
package com.vallelia.hama.module.muilsport;

import com.vallelia.hama.base.IBaseView;

public interface ISportDataView extends IBaseView {
    void getTargetValue(String target);
}
