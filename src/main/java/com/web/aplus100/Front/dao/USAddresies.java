/*
 * Stores the current user's US addresses in a local greenDAO table and refreshes them from the
 * server. Instance creates the single provider and binds the static Dao, and GetToList and
 * SynchQuery look up the user through CustomerUsers. SynchQuery posts the user id, upserts each
 * returned address by id and hands the parsed list to Success. The other table methods act on all
 * rows regardless of user.
 */
package com.web.aplus100.Front.dao;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dortarex.data.HBApplication;
import com.dortarex.data.IRequest;
import com.dortarex.data.JsonArrayPostRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.dao.query.DeleteQuery;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

import org.json.JSONArray;

public class USAddresies extends DataProvider<USAddress> {

	public static USAddresies instance;
	private static Context mContext;
	public static USAddressDao Dao;

	/**
	 * Keeps only the first context given. Unlike the other providers here, the constructor is
	 * public, but an object built directly still relies on the static Dao set in Instance.
	 */
	public static USAddresies Instance(Context context) {

		if (instance == null) {
			if (mContext == null) {
				mContext = context;
			}

			instance = new USAddresies(mContext);

			DaoSession daoSession = HBApplication.getDaoSession(mContext);

			Dao = daoSession.getUSAddressDao();
		}

		return instance;
	}

	public USAddresies(Context context) {
		super(context);
	}

	@Override
	public void Save(USAddress item) {
		Dao.insert(item);
	}

	@Override
	public List<USAddress> GetToList() {

		// Uses the inherited context field, not the static mContext, to find the current user;
		// only that user's rows are returned.
		long userid = CustomerUsers.Instance(context).getUserID();

		QueryBuilder<USAddress> qBuilder = Dao.queryBuilder();
		qBuilder.where(USAddressDao.Properties.UserID.eq(userid));

		return qBuilder.list();
	}

	@Override
	public boolean IsExistByID(Integer id) {
		QueryBuilder<USAddress> queryBuilder = Dao.queryBuilder();
		queryBuilder.where(USAddressDao.Properties.Id.eq(id));
		if (queryBuilder.buildCount().count() > 0) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void DeleteByID(Integer id) {

		QueryBuilder<USAddress> queryBuilder = Dao.queryBuilder();
		DeleteQuery<USAddress> dQuery = queryBuilder
				.where(USAddressDao.Properties.Id.eq(id))
				.buildDelete();

		// Deletes in SQL without detaching already-loaded entities.
		dQuery.executeDeleteWithoutDetachingEntities();
	}

	@Override
	public void DeleteAll() {
		Dao.deleteAll();
	}

	@Override
	public void Delete(USAddress item) {
		Dao.delete(item);
	}

	@Override
	public USAddress GetByID(Integer id) {
		return Dao.loadByRowId(id);
	}

	@Override
	public void Save(List<USAddress> items) {
		for (USAddress item : items) {
			Save(item);
		}
	}

	@Override
	public void Update(USAddress item) {
		Dao.update(item);
	}

	@Override
	public void Update(List<USAddress> items) {
		for (USAddress item : items) {
			Update(item);
		}
	}

	public synchronized void SynchQuery(final IRequest<List<USAddress>> request) {

		String url = DataConnectURL + "QueryUSAddress";

		try {
			// The body is built by string concatenation, e.g. user 42 gives {UserID:42} with an
			// unquoted key.
			String postBody =
					"{UserID:" + CustomerUsers.Instance(mContext).getUserID() + "}";

			JsonArrayPostRequest jsonArrayRequest = new JsonArrayPostRequest(
					url,
					postBody,
					new Response.Listener<JSONArray>() {
						@Override
						public void onResponse(JSONArray response) {
							Gson gson = new Gson();

							try {

								List<USAddress> retList = gson.fromJson(
										response.toString(),
										new TypeToken<List<USAddress>>() {
										}.getType());

								// Each address is updated when its id is already stored and
								// inserted otherwise. A throw partway leaves the earlier writes in
								// place and reports Failure(null).
								for (USAddress usAddress : retList) {
									if (IsExistByID(usAddress.getId().intValue())) {

										Update(usAddress);
									} else {
										Save(usAddress);
									}
								}

								// Success receives the whole parsed list, including both updated
								// and newly inserted addresses, not a re-read of the table.
								request.Success(retList);

							} catch (Exception e) {

								request.Failure(null);
							}
						}
					},
					new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							request.Failure(null);
						}
					}
			);

			HBApplication.Instance().addToRequestQueue(jsonArrayRequest);
		} catch (Exception ex) {
			request.Failure(null);
		}
	}

	@Override
	public String ControllerFlag() {
		String Controller = "Waybill";
		String Action = "Waybills";
		String[] params = new String[]{Action, Controller};
		return TextUtils.join("/", params);
	}
}
