/*
 * Keeps the comma-separated list of source codes the app offers and, for each code, whether the
 * user has switched it on. A static block builds the list once from fixed strings, the build
 * switches in AppFlags and, when one switch is set, the feature bits of the current device.
 * getEnabledSources and getDefaultSources turn codes into SourceEntry objects through
 * createSource. They read each on/off state from shared preferences keyed by code, falling back to
 * the per-code boolean defaults, and saveSources writes those keys back. getSourceMenu and
 * getAlarmSources build UI lists from the same code list, and toSourceCode maps numeric ids back
 * to codes.
 */
package com.galsaza.model.k;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.text.TextUtils;

import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;
import com.galsaza.model.DeviceInfo;
import com.galsaza.model.MenuItem;
import com.galsaza.model.m.FeatureBits;
import com.galsaza.utils.LocaleUtils;
import com.galsaza.view.alarm.b.AlarmSource;

import config.AppFlags;

import java.util.ArrayList;
import java.util.List;

public final class MusicSourceManager {
    /**
     * Preference file shared by isSourceEnabled and saveSources. Inside it, each key is a source
     * code such as "TI" and each value is a boolean.
     */
    private static String  prefsName        = "music_open_status_sp";
    /**
     * Codes on offer, comma-separated with no spaces and no leading or trailing comma once the
     * static block has run. Their order becomes the order of the getEnabledSources entries. Only
     * the static block and removeSource change this field.
     */
    private static String  enabledSources   = "PD,TI,DB,HR,XM,SP,QT,QQ,TD,VT,NPT,QBZ,RN,DZ";
    /**
     * Per-code defaults that isSourceEnabled returns when the preference file holds no value for
     * that code. Only the static block writes them, directly and through enableAll.
     */
    private static boolean pandoraEnabled   = false;
    private static boolean tuneInEnabled    = false;
    private static boolean doubanEnabled    = false;
    private static boolean iHeartEnabled    = false;
    private static boolean ximalayaEnabled  = false;
    private static boolean spotifyEnabled   = false;
    private static boolean qingtingEnabled  = false;
    private static boolean qqPlayerEnabled  = false;
    private static boolean tidalEnabled     = false;
    private static boolean vTunerEnabled    = false;
    private static boolean napsterEnabled   = false;
    private static boolean qobuzEnabled     = false;
    private static boolean radioNetEnabled  = false;
    private static boolean deezerEnabled    = false;
    /**
     * Set to true at the end of the static block and overwritten by every getSourceMenu call.
     * isReady reports this value.
     */
    private static boolean sourceListReady  = false;

	static {
        // Runs once, when the class is first used. The steps run in order and each may replace
        // what an earlier step left, so reordering them changes the outcome.
        LocaleUtils.isChineseLocale();
        // removeSource strips one code and tidies the commas. Removing id 21 ("PD") turns
        // "PD,TI,..." into ",TI,..." and then cuts the leading comma. Removing 101 ("VT") leaves
        // "TD,,NPT", which collapses to "TD,NPT".
        removeSource(21); // pandora
        removeSource(101); // vTuner
        // Sets every per-code default to true, so a code with no stored preference reads as
        // switched on.
        enableAll();

        // Takes out the codes for ids 11, 15, 14 and 3, which are DB, XM, QT and QQ.
        if (AppFlags.useDefaults) {
			removeSource(11);
			removeSource(15);
			removeSource(14);
			removeSource(3);
        }

        if (AppFlags.refreshSources) {
            enableAll();
        }

        // Runs after the refreshSources step. When this switch is set, it leaves every default
        // false whatever refreshSources did, so any code without a stored preference then reads as
        // off.
        if (AppFlags.resetSources) {
            pandoraEnabled   = false;
            tuneInEnabled    = false;
            doubanEnabled    = false;
            iHeartEnabled    = false;
            ximalayaEnabled  = false;
            spotifyEnabled   = false;
            qingtingEnabled  = false;
            qqPlayerEnabled  = false;
            tidalEnabled     = false;
            vTunerEnabled    = false;
            napsterEnabled   = false;
            qobuzEnabled     = false;
            radioNetEnabled  = false;
            deezerEnabled    = false;
        }

        // Both tests compare fixed literals, so the condition holds. The list is therefore
        // replaced by these nine codes, discarding the removals made above.
        final boolean enabledFromCode = !"unconfiged".equals("TI,DB,HR,XM,SP,QT,QQ,TD,NPT") && !TextUtils.isEmpty("TI,DB,HR,XM,SP,QT,QQ,TD,NPT".trim());
        if (enabledFromCode) enabledSources = "TI,DB,HR,XM,SP,QT,QQ,TD,NPT";

        // keep only the sources the current device reports as supported
        if (AppFlags.useAllFeatures) {
            // When useAllFeatures is set, the list is rebuilt from scratch and replaces whatever
            // the earlier steps produced.
            StringBuffer codes = new StringBuffer("");
            // Each id is mapped to a code through toSourceCode, and this array's order becomes the
            // order of the rebuilt list. With no device, all fourteen codes come back in the same
            // order as the field's initial value.
            int[] sids = {21, 16, 11, 17, 15, 22, 14, 3, 18, 101, 23, 27, 29, 28};

            for (int i = 0; i < sids.length; i++) {
                int sid = sids[i];
                DeviceInfo device = WAApplication.instance.currentDevice;
                boolean supported;
                if (device == null) {
                    // without a device every source counts as supported
                    supported = true;
                } else {
                    // A capabilityExt of -1 means there is no extended value, so the plain
                    // capability is passed to FeatureBits instead.
                    int capability = device.detail.capabilityExt != -1 ? device.detail.capabilityExt : device.detail.capability;
                    FeatureBits bits = new FeatureBits(device.detail.featureHigh, device.detail.featureLow, capability);
                    // A source counts only if its own bit is set in sourceBits; for id 16 the mask
                    // is 1 << 16 = 65536. The sid < 32 test matters because Java uses only the low
                    // five bits of an int shift count. Without it, 1 << 101 would equal 1 << 5 =
                    // 32 and id 101 would test bit 5. With a device present, id 101 is never kept.
                    supported = sid < 32 && (bits.sourceBits & (1 << sid)) == (1 << sid);
                }
                if (supported)
                    codes.append(toSourceCode(sids[i]) + ",");
            }
            String sCodes = codes.toString();
            // Drops the final comma the loop leaves behind. If no source passed, the list becomes
            // empty and getEnabledSources then returns null.
            enabledSources = sCodes.endsWith(",") ? sCodes.substring(0, sCodes.length() - 1) : sCodes;
        }

        sourceListReady = true;
	}

	/**
	 * Reads the user's setting for a source code, falling back to the built-in default.
	 * 
	 * @param source a source code such as PD, TI, DB, HR, XM, SP, QT, QQ, TD, VT, NPT, QBZ, RN or DZ
	 * @return true if the source enabled by user
	 */
	private static boolean isSourceEnabled(Context context, String source) {
		// A null or empty code reads as off.
		if (!TextUtils.isEmpty(source)) {
            // Uses the same file and keys that saveSources writes, so a saved choice wins over the
            // default flag passed as the second argument.
            SharedPreferences sp = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);

            if (source.equals("PD")) {
                return sp.getBoolean(source, pandoraEnabled);
            }

            if (source.equals("TI")) {
                return sp.getBoolean(source, tuneInEnabled);
            }

            if (source.equals("DB")) {
                return sp.getBoolean(source, doubanEnabled);
            }

            if (source.equals("HR")) {
                return sp.getBoolean(source, iHeartEnabled);
            }

            if (source.equals("XM")) {
                return sp.getBoolean(source, ximalayaEnabled);
            }

            if (source.equals("SP")) {
                return sp.getBoolean(source, spotifyEnabled);
            }

            if (source.equals("QT")) {
                return sp.getBoolean(source, qingtingEnabled);
            }

            if (source.equals("QQ")) {
                return sp.getBoolean(source, qqPlayerEnabled);
            }

            if (source.equals("TD")) {
                return sp.getBoolean(source, tidalEnabled);
            }

            if (source.equals("VT")) {
                return sp.getBoolean(source, vTunerEnabled);
            }

            if (source.equals("NPT")) {
                return sp.getBoolean(source, napsterEnabled);
            }

            if (source.equals("QBZ")) {
                return sp.getBoolean(source, qobuzEnabled);
            }

            if (source.equals("RN")) {
                return sp.getBoolean(source, radioNetEnabled);
            }

            if (source.equals("DZ")) {
                return sp.getBoolean(source, deezerEnabled);
            }

            // A non-empty code outside the checks above reads its stored value, or false if none
            // was saved.
            return sp.getBoolean(source, false);
		}
		return false;
	}

	/**
	 * Builds the entries for the currently enabled source codes.
	 */
	public static List<SourceEntry> getEnabledSources(Context context) {
        // A null context falls back to the application context, so callers may pass null.
        if (context == null) context = WAApplication.instance.getApplicationContext();
		if (context == null) {
			return null;
		}

        // An empty code list yields null rather than an empty list, so callers must check for
        // null.
        if (TextUtils.isEmpty(enabledSources)) return null;

		String[] sources = enabledSources.split(",");
		if (sources == null || sources.length == 0) {
			return null;
		}

		List<SourceEntry> list = null;
		list = new ArrayList<>();

		// Entries follow the order of the code string. A code that createSource does not recognise
		// still yields an entry, with an empty name and a sourceId and type of -1.
		for (int i = 0; i < sources.length; i++) {
			SourceEntry item = createSource(context, sources[i]);
			// enabled comes from the user's stored choice for this code, or from the code's
			// default. visible and selectable are always true here.
			item.enabled = isSourceEnabled(context, sources[i]);
			item.visible = true;
			item.selectable = true;
            list.add(item);
		}
		
		return list;
	}
	
	public static List<SourceEntry> getDefaultSources(Context context) {
        // split drops the trailing empty part, so exactly four entries are built: DB, XM, QT and
        // QQ. This list ignores enabledSources, and unlike getEnabledSources there is no fallback
        // for a null context.
        String strDefault = "DB,XM,QT,QQ,";
        String[] arrDefault = strDefault.split(",");
        List<SourceEntry> list = new ArrayList<>();

        for (int i = 0; i < arrDefault.length; i++) {
            SourceEntry item = createSource(context, arrDefault[i]);
            item.enabled = isSourceEnabled(context, arrDefault[i]);
            item.visible = true;
            item.selectable = true;
            list.add(item);
        }

        return list;
	}

    private static void removeSource(int sourceId) {
        // Ids of zero or below, and an already empty list, leave the list unchanged.
        if (sourceId <= 0 || TextUtils.isEmpty(enabledSources.trim())) {
            return;
        } else {
            String srcSource = enabledSources;
            String targetCode = toSourceCode(sourceId);
            if (!TextUtils.isEmpty(targetCode))
                srcSource = srcSource.replaceAll(targetCode, "").replaceAll(",,", ",");
            // Removing the first code leaves a leading comma and removing the last leaves a
            // trailing one; these two steps cut them.
            if (srcSource.startsWith(","))
                srcSource = srcSource.substring(1, srcSource.length());
            enabledSources = srcSource.endsWith(",")? srcSource.substring(0, srcSource.length() - 1) : srcSource;
        }
    }

	public static void saveSources(Context context, List<SourceEntry> list) {
		// A null or empty list writes nothing.
		if (list == null || list.size() == 0) {
			return;
		}

		SharedPreferences sp = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();

        for (int i = 0; i < list.size(); i++) {
			SourceEntry item = list.get(i);

            boolean enabled = item.enabled;
            // The key is the code for the entry's numeric id. An id without a code, such as -1,
            // writes no key, so that entry's choice is not stored.
            String code     = toSourceCode(item.sourceId);

            if (!TextUtils.isEmpty(code)) editor.putBoolean(code, enabled);
        }

		// commit writes synchronously and returns only after writing, so the next isSourceEnabled
		// call sees the new values.
		editor.commit();
	}

    public static List<MenuItem> getSourceMenu() {
        // Works from the application context; if that is null, the method returns null instead of
        // a list.
        Context context = WAApplication.instance.getApplicationContext();
        if (context == null) return null;

        List<SourceEntry> list = getEnabledSources(context);
        List<MenuItem> listMenu = new ArrayList<>();

        // Stays true only when every listed source is switched on. A single disabled source makes
        // isReady report false after this call.
        boolean ready = true;
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                SourceEntry source = list.get(i);
                // Disabled sources get no menu item.
                if (!source.enabled) {
                    ready = false;
                    continue;
                }

                Resources res = context.getResources();
                MenuItem item = null;
                String title = "";

                // Each id below is tested in turn and at most one test matches. A match pairs a
                // string resource and a drawable with a fixed tag string.
                if (source.sourceId == 10) {
                    title = res.getString(R.string.title_ttpod);
                    item = new MenuItem(R.drawable.select_icon_menu_ttmusic, title, "TTPod");
                }
                if (source.sourceId == 21) {
                    title = res.getString(R.string.title_pandora);
                    item = new MenuItem(R.drawable.select_icon_menu_pandora, title, "pandora");
                }
                if (source.sourceId == 16) {
                    title = res.getString(R.string.title_tune);
                    item = new MenuItem(R.drawable.select_icon_menu_tune, title, "TuneIn");
                }
                if (source.sourceId == 11) {
                    title = res.getString(R.string.title_douban);
                    item = new MenuItem(R.drawable.select_icon_menu_douban, title, "douban");
                }
                if (source.sourceId == 15) {
                    title = res.getString(R.string.title_ximalaya);
                    item = new MenuItem(R.drawable.select_icon_menu_ximalaya, title, "Ximalaya");
                }
                if (source.sourceId == 3) {
                    title = res.getString(R.string.sourcemanage_qqplayer_001);
                    item = new MenuItem(R.drawable.select_icon_menu_qqplayer, title, "QQPlayer");
                }
                if (source.sourceId == 17) {
                    title = res.getString(R.string.title_iheart);
                    item = new MenuItem(R.drawable.select_icon_menu_iheartradio, title, "IHeartRadio");
                }
                if (source.sourceId == 14) {
                    title = res.getString(R.string.audioplayer_sourcemanage_001);
                    item = new MenuItem(R.drawable.select_icon_menu_qingting, title, "Qingtingfm");
                }
                if (source.sourceId == 22) {
                    title = res.getString(R.string.title_spotify);
                    item = new MenuItem(R.drawable.select_icon_menu_spotify, title, "spotify");
                }
                if (source.sourceId == 18) {
                    title = res.getString(R.string.sourcemanage_tidal_001);
                    item = new MenuItem(R.drawable.select_icon_menu_tidal, title, "TiDal");
                }
                if (source.sourceId == 101) {
                    title = res.getString(R.string.vtuner);
                    item = new MenuItem(R.drawable.select_icon_menu_vtuner, title, "vTuner");
                }
                if (source.sourceId == 23) {
                    title = res.getString(R.string.Napster);
                    item = new MenuItem(R.drawable.select_icon_menu_rhapsody, title, "Rhapsody");
                }
                if (source.sourceId == 27) {
                    title = res.getString(R.string.Qobuz);
                    item = new MenuItem(R.drawable.selector_icon_menu_qobuz, title, "Qobuz");
                }
                if (source.sourceId == 29) {
                    title = res.getString(R.string.sourcemanage_radionet_001);
                    item = new MenuItem(R.drawable.select_icon_menu_radionet, title, "radiode");
                }
                if (source.sourceId == 28) {
                    title = res.getString(R.string.deezer);
                    item = new MenuItem(R.drawable.selector_icon_menu_deezer, title, "deezer");
                }

                listMenu.add(item);
            }
        }

        // If the source list is null, the loop is skipped and the flag is set to true.
        sourceListReady = ready;

        return listMenu;
    }

    /**
     * Sources that can be chosen for an alarm.
     */
    public static List<AlarmSource> getAlarmSources(Context context) {
        final Resources resources = context.getResources();

        List<AlarmSource> sources = new ArrayList<>();

        // Reads only the code list, not the user's stored choices, so a source the user switched
        // off can still appear. contains is a plain substring test. Only these seven codes are
        // checked, and the result keeps this fixed order.
        if (enabledSources.contains("TI"))
            sources.add(new AlarmSource(resources.getString(R.string.title_tune), "TuneIn"));

        if (enabledSources.contains("DB"))
            sources.add(new AlarmSource(resources.getString(R.string.title_douban), "Douban"));

        if (enabledSources.contains("HR"))
            sources.add(new AlarmSource(resources.getString(R.string.title_iheart), "iHeartRadio"));

        if (enabledSources.contains("XM"))
            sources.add(new AlarmSource(resources.getString(R.string.title_ximalaya), "Ximalaya"));

        if (enabledSources.contains("QT"))
            sources.add(new AlarmSource(resources.getString(R.string.audioplayer_sourcemanage_001), "Qingtingfm"));

        if (enabledSources.contains("NPT"))
            sources.add(new AlarmSource(resources.getString(R.string.Napster), "Rhapsody"));

        if (enabledSources.contains("TD"))
            sources.add(new AlarmSource(resources.getString(R.string.sourcemanage_tidal_001), "Tidal"));

        return sources;
    }

    public static boolean isReady() {
        // Reports the value left by the static block or, once getSourceMenu has run, whether its
        // most recent run found every listed source switched on.
        return sourceListReady;
    }

    /**
     * Sets the default flag of every code to true; only the static block calls this method.
     */
    private static void enableAll() {
        pandoraEnabled   = true;
        tuneInEnabled    = true;
        doubanEnabled    = true;
        iHeartEnabled    = true;
        ximalayaEnabled  = true;
        spotifyEnabled   = true;
        qingtingEnabled  = true;
        qqPlayerEnabled  = true;
        tidalEnabled     = true;
        vTunerEnabled    = true;
        napsterEnabled   = true;
        qobuzEnabled     = true;
        radioNetEnabled  = true;
        deezerEnabled    = true;
    }

    /**
     * Inverse of the code-to-id mapping in createSource. An id with no code returns "", which
     * removeSource and saveSources treat as having no code.
     */
    private static String toSourceCode(int sourceId) {
        switch (sourceId) {
            case 3:
                return "QQ";
            case 11:
                return "DB";
            case 14:
                return "QT";
            case 15:
                return "XM";
            case 16:
                return "TI";
            case 17:
                return "HR";
            case 18:
                return "TD";
            case 21:
                return "PD";
            case 22:
                return "SP";
            case 23:
                return "NPT";
            case 27:
                return "QBZ";
            case 28:
                return "DZ";
            case 29:
                return "RN";
            case 101:
                return "VT";
            default:
                return "";
        }
    }

    /**
     * Builds the SourceEntry for a source code.
     */
    private static SourceEntry createSource(Context context, String code) {
        // An unknown code leaves the name empty and both type and sourceId at -1. type holds the
        // drawable resource id of the selected icon, not a type number.
        final Resources resources = context.getResources();

        String sourceTitle = "";
        int sourceType = -1;
        int sourceId = -1;

        if (code.equals("PD"))  {
            sourceTitle = resources.getString(R.string.title_pandora);
            sourceType  = R.drawable.sourcemanage_sourcehome_005_selected;
            sourceId    = 21;

        } else if (code.equals("TI")) {
            sourceTitle = resources.getString(R.string.title_tune);
            sourceType  = R.drawable.sourcemanage_sourcehome_006_selected;
            sourceId    = 16;

        } else if (code.equals("DB")) {
            sourceTitle = resources.getString(R.string.title_douban);
            sourceType  = R.drawable.sourcemanage_sourcehome_007_selected;
            sourceId    = 11;

        } else if (code.equals("HR")) {
            sourceTitle = resources.getString(R.string.title_iheart);
            sourceType  = R.drawable.sourcemanage_sourcehome_008_selected;
            sourceId    = 17;

        } else if (code.equals("XM")) {
            sourceTitle = resources.getString(R.string.title_ximalaya);
            sourceType  = R.drawable.sourcemanage_sourcehome_009_selected;
            sourceId    = 15;

        } else if (code.equals("SP")) {
            sourceTitle = resources.getString(R.string.title_spotify);
            sourceType  = R.drawable.sourcemanage_sourcehome_010_selected;
            sourceId    = 22;

        } else if (code.equals("QT")) {
            sourceTitle = resources.getString(R.string.audioplayer_sourcemanage_001);
            sourceType  = R.drawable.sourcemanage_sourcehome_011_selected;
            sourceId    = 14;

        } else if (code.equals("QQ")) {
            sourceTitle = resources.getString(R.string.sourcemanage_qqplayer_001);
            sourceType  = R.drawable.sourcemanage_sourcehome_012_selected;
            sourceId    = 3;

        } else if (code.equals("TD")) {
            sourceTitle = resources.getString(R.string.sourcemanage_tidal_001);
            sourceType  = R.drawable.sourcemanage_sourcehome_013_selected;
            sourceId    = 18;

        } else if (code.equals("VT")) {
            sourceTitle = resources.getString(R.string.vtuner);
            sourceType  = R.drawable.sourcemanage_sourcehome_018_selected;
            sourceId    = 101;

        } else if (code.equals("NPT")) {
            sourceTitle = resources.getString(R.string.Napster);
            sourceType  = R.drawable.sourcemanage_sourcehome_016_selected;
            sourceId    = 23;

        } else if (code.equals("QBZ")) {
            sourceTitle = resources.getString(R.string.Qobuz);
            sourceType  = R.drawable.sourcemanage_sourcehome_022_selected;
            sourceId    = 27;

        } else if (code.equals("RN")) {
            sourceTitle = resources.getString(R.string.sourcemanage_radionet_001);
            sourceType  = R.drawable.sourcemanage_sourcehome_025_selected;
            sourceId    = 29;

        } else if (code.equals("DZ")) {
            sourceTitle = resources.getString(R.string.deezer);
            sourceType  = R.drawable.sourcemanage_sourcehome_024_selected;
            sourceId    = 28;
        }

        SourceEntry entry = new SourceEntry();
        entry.name     = sourceTitle;
        entry.sourceId = sourceId;
        entry.type     = sourceType;

        return entry;
    }
}
