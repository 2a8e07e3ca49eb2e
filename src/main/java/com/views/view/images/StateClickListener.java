package com.views.view.images;

import android.view.View;

/**
 * 图片自定义点击接口
 */
public interface StateClickListener extends View.OnClickListener {

}
