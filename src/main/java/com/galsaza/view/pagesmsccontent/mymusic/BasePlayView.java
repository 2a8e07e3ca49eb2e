/*
 * Runs a UPnP Browse of one container for a DeviceDetailFragment and turns the answer into
 * FolderItem entries, with containers before items. Both an answer and a failure post a
 * ListRefreshTask to the fragment's handler. That way the adapter is changed on the handler's
 * thread and not on the thread the UPnP stack calls back on.
 */
package com.galsaza.view.pagesmsccontent.mymusic;

import android.util.Log;

import com.galsaza.model.FolderItem;

import java.util.ArrayList;
import java.util.List;

import org.teleal.cling.model.action.ActionInvocation;
import org.teleal.cling.model.message.UpnpResponse;
import org.teleal.cling.model.meta.Service;
import org.teleal.cling.support.contentdirectory.callback.Browse;
import org.teleal.cling.support.model.DIDLContent;
import org.teleal.cling.support.model.container.Container;
import org.teleal.cling.support.model.item.Item;

/**
 * Browses one folder of a media server and shows what it holds, folders first, in the page.
 */
final class BasePlayView extends Browse {
	final DeviceDetailFragment fragment;

	BasePlayView(DeviceDetailFragment fragment, Service service, Container container) {
		super(service, container.a());
		this.fragment = fragment;
	}

	@Override
	public final void received(ActionInvocation invocation, DIDLContent didl) {
		List<FolderItem> entries = new ArrayList<FolderItem>();
		for (Container container : didl.getContainers()) {
			entries.add(new FolderItem(container));
		}
		for (Item item : didl.getItems()) {
			entries.add(new FolderItem(item));
		}
		fragment.handler.post(new ListRefreshTask(fragment, entries));
	}

	@Override
	public final void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
		Log.w("DeviceDetailFragment", "Browse failed: " + defaultMsg);
		// A failure posts an empty list, which clears any old entries and shows the empty view.
		fragment.handler.post(new ListRefreshTask(fragment, new ArrayList<FolderItem>()));
	}
}
