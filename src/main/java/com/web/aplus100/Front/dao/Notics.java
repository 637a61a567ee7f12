/*
 * Keeps notices in a local greenDAO table and refreshes them from the server. Instance creates one
 * shared provider and binds the static Dao from the application's DaoSession, so Instance must run
 * before any table method. The CRUD overrides act directly on that Dao. The SynchQuery methods
 * post JSON through the application's Volley queue; in the response listener they parse the array
 * with Gson and upsert each notice by id through IsExistByID, Update and Save before reporting to
 * the caller. SynchQueryByCreateTime fetches a single notice and hands it back without storing it.
 */
package com.web.aplus100.Front.dao;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dortarex.data.HBApplication;
import com.dortarex.data.IRequest;
import com.dortarex.data.JsonArrayPostRequest;
import com.dortarex.data.JsonObjectPostRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.dao.query.DeleteQuery;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Notics extends DataProvider<Notic> {

	public static Notics instance;
	private static Context mContext;
	public static NoticDao Dao;

	/**
	 * Lazily creates the singleton. Only the first call's context is kept in mContext, and later
	 * contexts are ignored. Dao is bound once, together with the instance.
	 */
	public static Notics Instance(Context context) {

		if (instance == null) {
			if (mContext == null) {
				mContext = context;
			}

			instance = new Notics(mContext);

			DaoSession daoSession = HBApplication.getDaoSession(mContext);

			Dao = daoSession.getNoticDao();
		}

		return instance;
	}

	Notics(Context context) {
		super(context);
	}

	@Override
	public void Save(Notic item) {
		Dao.insert(item);
	}

	@Override
	public List<Notic> GetToList() {
		QueryBuilder<Notic> qBuilder = Dao.queryBuilder();
		return qBuilder.list();
	}

	@Override
	public boolean IsExistByID(Integer id) {
		QueryBuilder<Notic> queryBuilder = Dao.queryBuilder();
		queryBuilder.where(NoticDao.Properties.Id.eq(id));
		// Counts rows with the id rather than loading them; any count above zero means the notice
		// is stored.
		if (queryBuilder.buildCount().count() > 0) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void DeleteByID(Integer id) {

		QueryBuilder<Notic> queryBuilder = Dao.queryBuilder();
		DeleteQuery<Notic> dQuery = queryBuilder
				.where(NoticDao.Properties.Id.eq(id))
				.buildDelete();

		// Deletes the matching rows in SQL but leaves any already-loaded entities attached to
		// greenDAO's identity scope.
		dQuery.executeDeleteWithoutDetachingEntities();
	}

	@Override
	public void DeleteAll() {
		Dao.deleteAll();
	}

	@Override
	public void Delete(Notic item) {
		Dao.delete(item);
	}

	@Override
	public Notic GetByID(Integer id) {
		return Dao.loadByRowId(id);
	}

	@Override
	public void Save(List<Notic> items) {
		// Each item is inserted separately. A duplicate key throws on that item and stops the
		// loop, leaving the earlier items inserted.
		for (Notic item : items) {
			Save(item);
		}
	}

	@Override
	public void Update(Notic item) {
		Dao.update(item);
	}

	@Override
	public void Update(List<Notic> items) {
		for (Notic item : items) {
			Update(item);
		}
	}

	/**
	 * Posts an empty JSON object and parses the reply as one Notic. The result is passed to
	 * Success but not written to the table, and every failure path reports Failure(null).
	 */
	public synchronized void SynchQueryByCreateTime(final IRequest<Notic> request) {

		try {
			String url = DataConnectURL + "ServiceQueryNotic";

			String postBody = "{}";
			JsonObjectPostRequest jsonObjectRequest = new JsonObjectPostRequest(
					url,
					postBody,
					new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) {
							Gson gson = new Gson();

							try {
								if (response.toString().equals("")) {
									if (request != null) {
										request.Failure(null);
									}
								} else {
									Notic notic = gson.fromJson(response.toString(), Notic.class);

									if (request != null) {
										request.Success(notic);
									}
								}

							} catch (Exception e) {

								if (request != null) {
									request.Failure(null);
								}
							}
						}
					},
					new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {

							if (request != null) {
								request.Failure(null);
							}
						}
					}
			);

			HBApplication.Instance().addToRequestQueue(jsonObjectRequest);
		} catch (Exception ex) {
			request.Failure(null);
		}
	}

	public synchronized void SynchQuery(final IRequest<Boolean> request) {

		String url = DataConnectURL + "QueryLatestNoticJson";

		// The user id is narrowed to int for the body, so user 7 gives {"UserID":7}.
		Long userid = CustomerUsers.Instance(mContext).getUserID();

		Map<String, Integer> map = new HashMap<String, Integer>();
		map.put("UserID", userid.intValue());

		JSONObject jObject = new JSONObject(map);

		try {
			JsonArrayPostRequest jsonArrayRequest = new JsonArrayPostRequest(
					url,
					jObject.toString(),
					new Response.Listener<JSONArray>() {
						@Override
						public void onResponse(JSONArray response) {
							Gson gson = new Gson();

							try {

								List<Notic> retList = gson.fromJson(
										response.toString(),
										new TypeToken<List<Notic>>() {
										}.getType());

								// Upsert by id: existing notices are updated and new ones
								// inserted. If parsing or a write throws, the catch reports
								// Failure(false), while rows already written stay changed.
								for (Notic item : retList) {
									if (IsExistByID(item.getId().intValue())) {

										Update(item);
									} else {
										Save(item);
									}
								}

								if (request != null) {
									request.Success(true);
								}

							} catch (Exception e) {

								if (request != null) {
									request.Failure(false);
								}
							}
						}
					},
					new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {

							if (request != null) {
								request.Failure(false);
							}
						}
					}
			);

			HBApplication.Instance().addToRequestQueue(jsonArrayRequest);
		} catch (Exception ex) {
			request.Failure(false);
		}
	}

	/**
	 * Returns notices newest id first; for example, offset 20 and limit 10 give the 21st to 30th
	 * highest ids. greenDAO only accepts an offset together with a limit.
	 */
	public List<Notic> PageList(Integer offset, Integer limit) {
		QueryBuilder<Notic> qBuilder = Dao.queryBuilder()
				.orderDesc(NoticDao.Properties.Id)
				.limit(limit)
				.offset(offset);

		return qBuilder.list();
	}

	/**
	 * Uses the same endpoint and upsert as the user-based SynchQuery, but the body carries paging
	 * values instead, e.g. Page 2 and PageSize 10 are sent as the keys Page and PageSize.
	 */
	public synchronized void SynchQuery(Integer Page, Integer PageSize, final IRequest<Boolean> request) {

		Map<String, Integer> map = new HashMap<String, Integer>();
		map.put("Page", Page);
		map.put("PageSize", PageSize);

		JSONObject jObject = new JSONObject(map);

		try {
			String url = DataConnectURL + "QueryLatestNoticJson";

			JsonArrayPostRequest jsonArrayRequest = new JsonArrayPostRequest(
					url,
					jObject.toString(),
					new Response.Listener<JSONArray>() {
						@Override
						public void onResponse(JSONArray response) {
							Gson gson = new Gson();

							try {

								List<Notic> retList = gson.fromJson(
										response.toString(),
										new TypeToken<List<Notic>>() {
										}.getType());

								for (Notic item : retList) {
									if (IsExistByID(item.getId().intValue())) {

										Update(item);
									} else {
										Save(item);
									}
								}

								if (request != null) {
									request.Success(true);
								}

							} catch (Exception e) {

								if (request != null) {
									request.Failure(false);
								}
							}
						}
					},
					new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {

							if (request != null) {
								request.Failure(false);
							}
						}
					}
			);

			// Unlike the other sync calls in this class, this one sets a retry policy: Timeout is
			// the initial timeout in milliseconds, with Volley's default retry count and backoff
			// multiplier.
			jsonArrayRequest.setRetryPolicy(new DefaultRetryPolicy(
					Timeout,
					DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
					DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

			HBApplication.Instance().addToRequestQueue(jsonArrayRequest);
		} catch (Exception ex) {
			request.Failure(false);
		}
	}

	@Override
	public String ControllerFlag() {
		String Controller = "New";
		String Action = "News";
		String[] params = new String[]{Action, Controller};
		return TextUtils.join("/", params);
	}
}
