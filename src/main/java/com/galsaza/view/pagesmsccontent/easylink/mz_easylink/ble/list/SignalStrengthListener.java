/*
 * Receives the device status requested in ConnectSuccessFragment.onCreateView. It turns the
 * reported RSSI into a percentage, fills the strength tip, picks one of three icons and toggles
 * the weak-signal warning.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.ble.list;

import com.galsaza.KaYo.R;
import com.galsaza.action.PlayStatusListener;
import com.galsaza.model.DeviceDetail;
import com.galsaza.utils.NetUtils;

final class SignalStrengthListener
  implements PlayStatusListener
{
  final ConnectSuccessFragment fragment;

  SignalStrengthListener(ConnectSuccessFragment paramConnectSuccessFragment)
  {
    this.fragment = paramConnectSuccessFragment;
  }

  @Override
  public final void onSuccess(String paramString, DeviceDetail paramDeviceDetail)
  {
    // Thresholds on the percentage: up to 33 gives the first icon, up to 66 the second, and above
    // that the third. 50 or less also shows the warning; for example, 45% gives the second icon
    // plus the warning.
    int i = NetUtils.signalToPercent(paramDeviceDetail.rssi);
    String strength = i + "%";
    // The %STRENGTH% placeholder is replaced in the current text, so a later reply finds no
    // placeholder and leaves the text as it is.
    String tip = this.fragment.strengthText.getText().toString();
    this.fragment.strengthText.setText(tip.replace("%STRENGTH%", strength));
    if (i <= 33) {
      this.fragment.strengthIcon.setImageResource(R.drawable.deviceaddflow_addsucess_003_default_an);
    }
    else if (i <= 66) {
      this.fragment.strengthIcon.setImageResource(R.drawable.deviceaddflow_addsucess_004_default_an);
    }
    else {
      this.fragment.strengthIcon.setImageResource(R.drawable.deviceaddflow_addsucess_005_default_an);
    }
    if (i <= 50) {
      this.fragment.weakText.setVisibility(0);
    }
    else {
      this.fragment.weakText.setVisibility(4);
    }
  }

  /**
   * Errors are ignored, so the placeholder text and the layout's icon stay.
   */
  @Override
  public final void onError(Throwable paramThrowable)
  {
  }
}
