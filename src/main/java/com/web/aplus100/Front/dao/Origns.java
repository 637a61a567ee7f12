/*
 * Mirrors the server's orign records into a local greenDAO table. Instance builds the single
 * provider and binds the static Dao, which every CRUD method uses directly. SynchQuery posts an
 * empty JSON object and parses the returned array with Gson. For each record it updates the stored
 * row when the id exists, or inserts it otherwise, then reports true or false to the caller.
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

public class Origns extends DataProvider<Orign> {

	public static Origns instance;
	private static Context mContext;
	public static OrignDao Dao;

	/**
	 * Only the first context passed is kept. Dao stays null until this has run once, so table
	 * methods fail before then.
	 */
	public static Origns Instance(Context context) {

		if (instance == null) {
			if (mContext == null) {
				mContext = context;
			}

			instance = new Origns(mContext);

			DaoSession daoSession = HBApplication.getDaoSession(mContext);

			Dao = daoSession.getOrignDao();
		}

		return instance;
	}

	Origns(Context context) {
		super(context);
	}

	@Override
	public void Save(Orign item) {
		Dao.insert(item);
	}

	@Override
	public List<Orign> GetToList() {
		QueryBuilder<Orign> qBuilder = Dao.queryBuilder();
		return qBuilder.list();
	}

	@Override
	public boolean IsExistByID(Integer id) {
		QueryBuilder<Orign> queryBuilder = Dao.queryBuilder();
		queryBuilder.where(OrignDao.Properties.Id.eq(id));
		// A count query avoids loading the row; zero means absent.
		if (queryBuilder.buildCount().count() > 0) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void DeleteByID(Integer id) {

		QueryBuilder<Orign> queryBuilder = Dao.queryBuilder();
		DeleteQuery<Orign> dQuery = queryBuilder
				.where(OrignDao.Properties.Id.eq(id))
				.buildDelete();

		// Removes matching rows without detaching cached entities from greenDAO's identity scope.
		dQuery.executeDeleteWithoutDetachingEntities();
	}

	@Override
	public void DeleteAll() {
		Dao.deleteAll();
	}

	@Override
	public void Delete(Orign item) {
		Dao.delete(item);
	}

	@Override
	public Orign GetByID(Integer id) {
		return Dao.loadByRowId(id);
	}

	@Override
	public void Save(List<Orign> items) {
		// Inserts one by one with no surrounding transaction, so an exception midway leaves the
		// earlier items saved.
		for (Orign item : items) {
			Save(item);
		}
	}

	@Override
	public void Update(Orign item) {
		Dao.update(item);
	}

	@Override
	public void Update(List<Orign> items) {
		for (Orign item : items) {
			Update(item);
		}
	}

	public synchronized void SynchQuery(final IRequest<Boolean> request) {

		// The request is not tied to a user; the body is always the empty object.
		String url = DataConnectURL + "GetOrignJson";

		String postBody = "{}";

		try {
			JsonArrayPostRequest jsonArrayRequest = new JsonArrayPostRequest(
					url,
					postBody,
					new Response.Listener<JSONArray>() {
						@Override
						public void onResponse(JSONArray response) {
							Gson gson = new Gson();

							try {

								List<Orign> retList = gson.fromJson(
										response.toString(),
										new TypeToken<List<Orign>>() {
										}.getType());

								// The int id is boxed back to Integer for IsExistByID. A record
								// whose id is null throws here, and the catch reports
								// Failure(false).
								for (Orign orign : retList) {
									if (IsExistByID(orign.getId().intValue())) {

										Update(orign);
									} else {
										Save(orign);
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

	@Override
	public String ControllerFlag() {
		String Controller = "Waybill";
		String Action = "Waybills";
		String[] params = new String[]{Action, Controller};
		return TextUtils.join("/", params);
	}
}
