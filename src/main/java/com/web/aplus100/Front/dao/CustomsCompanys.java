/*
 * Mirrors the server's customs company list into a local greenDAO table. Instance creates the
 * shared object and takes CustomsCompanyDao from the application's DaoSession, which the static
 * Dao used by every CRUD override relies on. SynchQuery fetches the full list, inserts or updates
 * each entry by id, and reports the outcome through an optional IRequest.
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

public class CustomsCompanys extends DataProvider<CustomsCompany> {
    /**
     * Only the first context given to Instance is kept; later contexts are ignored.
     */
    private static Context mContext;
    public static CustomsCompanys instance;
    public static CustomsCompanyDao Dao;
    public static CustomsCompanys Instance(Context context) {
        if (instance == null) {
            if (mContext == null)
                mContext = context;
            instance = new CustomsCompanys(mContext);
            DaoSession session = HBApplication.getDaoSession(mContext);
            Dao = session.getCustomsCompanyDao();
        }
        return instance;
    }
    public CustomsCompanys(Context context) {
        super(context);
    }

    @Override
    public void Save(CustomsCompany item) {
        // Plain insert, so SQLite rejects a duplicate key; SynchQuery checks IsExistByID before
        // choosing Save or Update.
        Dao.insert(item);
    }

    @Override
    public List<CustomsCompany> GetToList() {
        QueryBuilder<CustomsCompany> qBuilder = Dao.queryBuilder();
        return qBuilder.list();
    }
    @Override
    public boolean IsExistByID(Integer id) {
        QueryBuilder<CustomsCompany> queryBuilder = Dao.queryBuilder();
        queryBuilder.where(CustomsCompanyDao.Properties.Id.eq(id));
        return queryBuilder.buildCount().count() > 0;
    }

    @Override
    public void DeleteByID(Integer id) {
        QueryBuilder<CustomsCompany> queryBuilder = Dao.queryBuilder();
        DeleteQuery<CustomsCompany> dQuery = queryBuilder.where(CustomsCompanyDao.Properties.Id.eq(id)).buildDelete();
        // Rows are deleted without detaching cached entities, so objects already loaded in the
        // session can outlive their rows.
        dQuery.executeDeleteWithoutDetachingEntities();
    }

    @Override
    public void DeleteAll() {
        Dao.deleteAll();
    }

    @Override
    public void Delete(CustomsCompany item) {
        Dao.delete(item);
    }
    @Override
    public CustomsCompany GetByID(Integer id) {
        // Looks up by SQLite row id, whereas IsExistByID and DeleteByID filter on the Id property.
        return Dao.loadByRowId(id);
    }
    @Override
    public void Save(List<CustomsCompany> items) {
        for (CustomsCompany item : items) {
            Save(item);
        }
    }
    @Override
    public void Update(CustomsCompany item) {
        Dao.update(item);
    }
    @Override
    public void Update(List<CustomsCompany> items) {
        for (CustomsCompany item : items) {
            Update(item);
        }
    }
    @Override
    public String ControllerFlag() {
        return TextUtils.join("/",
                new String[]{"Waybills","Waybill"});
    }

    /**
     * Posts an empty JSON object and expects a JSON array of companies. Entries are matched on Id:
     * existing ones are updated and new ones inserted. Stored companies missing from the reply are
     * kept, because nothing is deleted. A parse or database error partway through leaves the
     * earlier entries written and reports Failure(false) when a request is given.
     */
    public synchronized void SynchQuery(final IRequest<Boolean> request) {

        String url = DataConnectURL + "GeCustomsCompanyJson";
        try {
            JsonArrayPostRequest jsonArrayRequest = new JsonArrayPostRequest(url,"{}",
                    new Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray response) {
                            Gson gson = new Gson();
                            try {
                                // The anonymous TypeToken subclass carries the generic
                                // List<CustomsCompany> type, which a plain class literal would
                                // lose to erasure.
                                List<CustomsCompany> retList = gson
                                        .fromJson(response.toString(),
                                                new TypeToken<List<CustomsCompany>>() {
                                                }.getType());
                                // With a reply of three companies where one Id is already stored,
                                // this gives one Update and two Save calls.
                                for (CustomsCompany customsCompany : retList) {
                                    if (IsExistByID(customsCompany.getId().intValue()))
                                        Update(customsCompany);
                                    else
                                        Save(customsCompany);
                                }
                                if (request != null)
                                    request.Success(true);
                            } catch (Exception e1) {
                                if (request != null)
                                    request.Failure(false);
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (request != null)
                        request.Failure(false);
                }
            });
            HBApplication.Instance().addToRequestQueue(jsonArrayRequest);
        } catch (Exception e) {
            request.Failure(false);
        }
    }
}
