/*
 * Processes the server reply to a contact sync. fromJson parses it into a ContactSyncResponse,
 * checkAndHandle passes every reply except code 3 to dispatch without a validity check, and
 * handleResult routes it to handleSync. On code 0, handleSync collects the ids from the reply's
 * list into a set and hands it to StateManager's updateContacts; other codes change nothing.
 */
package net.jallarel.umipay.android.handler;

import android.content.Context;
import android.os.Bundle;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import net.jallarel.umipay.android.debug.ErrorLogger;
import net.jallarel.umipay.android.entity.response.ContactSyncItem;
import net.jallarel.umipay.android.entity.response.ContactSyncResponse;
import net.jallarel.umipay.android.entity.response.ContactSyncResponseData;
import net.jallarel.umipay.android.manager.StateManager;

public class ContactSyncHandler extends BaseHandler{

	public ContactSyncHandler(Context context) {
		super(context);
	}

	@Override
	public Object createResultObject(int ret, String msg) {
		return createResult(ret, msg);
	}

	@Override
	public Object fromJsonObject(String response) {
		return fromJson(response);
	}

	@Override
	public void handleResult(int errorCode, Object result, Bundle[] args) {
		ContactSyncResponse contactSyncResult = (ContactSyncResponse) result;
		handleSync(errorCode, contactSyncResult, args);
	}
	
	@Override
	public void checkAndHandleResult(Object result, Bundle[] args) {
		ContactSyncResponse contactSyncResult = (ContactSyncResponse) result;
		checkAndHandle(contactSyncResult, args);
	}
	
	public void checkAndHandle(ContactSyncResponse result, Bundle... args) {
		if (result.getCode() == 3) {
			return;
		} else {
			dispatch(result, args);
		}
	}
	
	public void handleSync(int errorCode, ContactSyncResponse response, Bundle... args) {
		int errCode = response.getCode();
		ContactSyncResponseData responseData = response.getData();
		if (errCode == 0) {
			// Any Throwable while reading the list or updating state is logged, and the method
			// still returns normally.
			try {
				// A HashSet drops duplicate ids, so a list with ids 5, 7, 5 yields {5, 7}. Null
				// data, a null list or null entries are skipped, so the set may be empty, and it
				// is still passed to updateContacts.
				Set contactList = new HashSet<>();
				if (responseData != null) {
					ArrayList<ContactSyncItem> syncList = responseData.getList();
					if (syncList != null) {
						for (int i = 0; i < syncList.size(); i++) {
							ContactSyncItem data = syncList.get(i);
							if (data != null) {
								contactList.add(data.getId());
							}
						}
					}
				}
				StateManager.getInstance(context).updateContacts(contactList);
			} catch (Throwable e) {
				ErrorLogger.log(e);
			}
		}
	}
	
	public ContactSyncResponse createResult(int ret, String msg) {
		return new ContactSyncResponse(context, ret, msg, null);
	}

	/**
	 * Uses the same parsing rule as the other handlers: exact field names, and a code-14 result
	 * when Gson throws.
	 */
	public ContactSyncResponse fromJson(String response) {
		ContactSyncResponse syncResult = createResult(14, null);
		try {
			syncResult = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.IDENTITY).create().fromJson(response, ContactSyncResponse.class);
			syncResult.setContext(context);
		} catch (Throwable e) {
			ErrorLogger.log(e);
		}
		return syncResult;
	}
	
}
