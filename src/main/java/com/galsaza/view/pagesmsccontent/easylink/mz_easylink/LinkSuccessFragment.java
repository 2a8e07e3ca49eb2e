/*
 * Shows the final success screen of the device linking flow and decides where the flow goes next.
 * The Next button label and the onNextClicked path both apply the same test to the device from
 * LinkDeviceAddActivity.getDevice(): a name that is non-blank and differs from its ssid counts as
 * already named. A named device sends the app back to the main screen. When the default device
 * also reports an Alexa version and AppFlags.alexaEnabled is on, it selects that device, opens the
 * Alexa ready page and starts PlaybackStartRunnable on a new thread. An unnamed device goes on to
 * AliasSettingActivity.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink;

import config.AppFlags;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galsaza.KaYo.R;
import com.galsaza.app.AppSession;
import com.galsaza.app.WAApplication;
import com.galsaza.model.DeviceAlias;
import com.galsaza.model.DeviceInfo;
import com.galsaza.model.PlmManager.EventBus;
import com.galsaza.service.DeviceService;
import com.galsaza.service.DlnaManager;
import com.galsaza.view.alarm.util.StringUtils;
import com.galsaza.view.pagesdevcenter.AliasSettingActivity;
import com.galsaza.view.pagesmsccontent.BottomPlayFragment;
import com.galsaza.view.pagesmsccontent.FragmentNavigator;
import com.galsaza.view.pagesmsccontent.MusicContentPagersActivity;
import com.galsaza.view.pagesmsccontent.amazon.AlexaReadyInfoFragment;
import com.galsaza.view.pagesmsccontent.amazon.AmazonFragmentArgs;
import com.galsaza.view.pagesmsccontent.easylink.LinkDeviceAddActivity;

public final class LinkSuccessFragment extends EasyLinkBaseFragment
{
	View rootView;
    FrameLayout contentBox;
    Button prevButton;
    Button nextButton;
    /**
     * Created with the fragment, so it posts to the looper of the thread that constructs the
     * fragment; PlaybackStartRunnable schedules its delayed work here even though it runs on a
     * background thread.
     */
    Handler handler = new Handler();
    private android.view.View.OnClickListener clickListener;
    private int modeA;
    private int modeB;

    public LinkSuccessFragment()
    {
        // The listener keeps a reference to this fragment and compares each clicked view with
        // prevButton and nextButton.
        clickListener = new SuccessButtonClickListener(this);
        modeA = 65;
        modeB = 66;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        if(rootView == null)
            rootView = layoutinflater.inflate(R.layout.frag_link_success, null);
        contentBox = (FrameLayout)rootView.findViewById(R.id.vezlink_success_box);
        DeviceInfo deviceinfo = ((LinkDeviceAddActivity)getActivity()).getDevice();
        // For example, name "Kitchen" with ssid "Speaker01" shows Finish, while a blank name or a
        // name equal to the ssid shows Continue; onNextClicked repeats this test to pick its path.
        if(deviceinfo.name.trim().length() != 0 && !deviceinfo.name.equals(deviceinfo.ssid))
        {
        	View rootView = this.rootView;
        	String s = getString(R.string.global_finish);
            ((Button)rootView.findViewById(R.id.veasy_link_next)).setText(s);
        } else
        {
        	View rootView = this.rootView;
        	String s = getString(R.string.global_continue);
            ((Button)rootView.findViewById(R.id.veasy_link_next)).setText(s);
        }

        View rootView = this.rootView;
    	String s = getString(R.string.deviceaddflow_addsucess_001);
        TextView textview = (TextView)rootView.findViewById(R.id.vtxt_title);
        if(textview != null)
            textview.setText(s);
        View viewM = rootView.findViewById(R.id.veasy_link_prev);
        // 4 is View.INVISIBLE, so the Back button keeps its space in the layout but cannot be seen
        // on this screen.
        if(viewM != null)
            viewM.setVisibility(4);
        rootView.findViewById(R.id.vtxt_title).setVisibility(View.VISIBLE);
        // The click listener is attached only when both button fields are non-null.
        if(prevButton != null && nextButton != null)
        {
            prevButton.setOnClickListener(clickListener);
            nextButton.setOnClickListener(clickListener);
        }
        // modeA equals itself, so this block runs on every call and shows the modeA content layout
        // with its hint in opaque black.
        if(modeA == modeA)
        {
            View relativelayout1 = contentBox.findViewById(R.id.vcontent_layout_modeA);
            relativelayout1.setVisibility(View.VISIBLE);
            TextView textview1 = (TextView)relativelayout1.findViewById(R.id.vezlink_success_hinta);
            textview1.setTextColor(0xff000000);
        }
        bindStepButtons(rootView);
        return rootView;
    }

    @Override
    public final void onNextClicked()
    {
        super.onNextClicked();
        DeviceInfo deviceinfo = ((LinkDeviceAddActivity)getActivity()).getDevice();
        if(deviceinfo != null)
        {
            // A device that already carries its own name skips the alias step
            if(deviceinfo.name.trim().length() != 0 && !deviceinfo.name.equals(deviceinfo.ssid))
            {
               AppSession.getInstance();
               // The main screen is returned to before the Alexa check, so this happens for every
               // named device whether or not the Alexa page follows.
               AppSession.returnToMain(getActivity());
                DeviceInfo val;
            	val = WAApplication.instance.defaultDevice;
                if(val != null)
                {
                    Log.i("AMAZON_Alexa", (new StringBuilder("deviceItem.Name: ")).append(val.name).append("   ").append(val.detail.alexaVersion).toString());
                    // The Alexa page is shown only when the default device reports a non-empty
                    // alexaVersion and the app flag allows it.
                    if(!StringUtils.isEmpty(val.detail.alexaVersion) && AppFlags.alexaEnabled)
                    {
                        AppSession.getInstance();
                        MusicContentPagersActivity musiccontentpagersactivity = AppSession.getMainActivity();
                        if(musiccontentpagersactivity != null)
                        {
                            // Without a service for the device's uuid nothing below runs, so the
                            // device is not selected and no Alexa page appears.
                            DeviceService deviceservice = DlnaManager.getInstance().getService(val.uuid);
                            if(deviceservice != null)
                            {
                                // The listener, current device and userAgent are set before
                                // EventBus selects the uuid and refreshes; the footer and pagers
                                // are then refreshed.
                                WAApplication.instance.setListener(deviceservice);
                                WAApplication.instance.currentDevice = val;
                                WAApplication.instance.userAgent = val.uuid;
                                EventBus.getInstance().selectDevice(val.uuid);
                                EventBus.getInstance().refresh();
                                BottomPlayFragment.setFooterVisible(true);
                                getActivity();
                                musiccontentpagersactivity.refreshPagers();
                                AlexaReadyInfoFragment alexareadyinfofragment = new AlexaReadyInfoFragment();
                                AmazonFragmentArgs amazonfragmentargs = new AmazonFragmentArgs();
                                amazonfragmentargs.deviceItem = WAApplication.instance.currentDevice;
                                amazonfragmentargs.containerId = R.id.vfrag;
                                // The ready page is placed into R.id.vfrag of the main activity,
                                // then page 1 is shown and the play panel is collapsed.
                                FragmentNavigator.replaceFragment(musiccontentpagersactivity, R.id.vfrag, alexareadyinfofragment, false);
                                musiccontentpagersactivity.showPage(1);
                                BottomPlayFragment.setPanelExpanded(musiccontentpagersactivity, false);
                                AppSession.getInstance();
                                MusicContentPagersActivity musiccontentpagersactivity1 = AppSession.getMainActivity();
                                (new Thread(new PlaybackStartRunnable(this, musiccontentpagersactivity1))).start();
                            }
                        }
                    }
                }
            } else
            {
                // The alias goes into a static field that AliasSettingActivity reads rather than
                // into the intent. The "fromWPS" extra travels with the intent, and this activity
                // is finished so it leaves the back stack.
                AliasSettingActivity.deviceAlias = new DeviceAlias("upnp", deviceinfo);
                Intent intent = new Intent(getActivity(), AliasSettingActivity.class);
                intent.putExtra("fromWPS", "fromWPS");
                startActivity(intent);
                getActivity().finish();
            }
        }
    }

    @Override
    public final void onPrevClicked()
    {
        // Only the base Back behavior runs; this screen adds nothing to it.
        super.onPrevClicked();
    }
}
