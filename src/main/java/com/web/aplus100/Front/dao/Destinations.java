/*
 * Keeps the local Destination table in step with the server and offers plain CRUD over it through
 * greenDAO. Instance() must run first: it builds the single shared object and stores the
 * DestinationDao in the static Dao field that every other method uses. SynchQuery posts an empty
 * JSON object to the server and turns the returned array into Destination objects with Gson. It
 * updates each one whose id already exists locally and inserts the rest, then reports the outcome
 * through the IRequest callback.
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

public class Destinations extends DataProvider<Destination> {


    public static DestinationDao Dao;
    public static Destinations instance;
    private static  Context mContext;

    /**
     * Only the first call does any work. The first context passed is kept in mContext and later
     * contexts are ignored; after that, the cached instance is returned unchanged.
     */
    public static Destinations Instance(Context context) {
        if (instance == null) {
            if (mContext==null) mContext = context;
            instance = new Destinations(mContext);
            DaoSession session = HBApplication.getDaoSession(mContext);
            Dao = session.getDestinationDao();
        }
        return instance;
    }



    public  Destinations(Context context) {
        super(context);
    }

    @Override
    public void Save(Destination item) {
        Dao.insert(item);
    }

    @Override
    public void Save(List<Destination> items) {
        for (Destination item : items) {
            Save(item);
        }
    }

    @Override
    public void Update(Destination item) {
        Dao.update(item);
    }

    @Override
    public void Update(List<Destination> items) {
        for (Destination item : items) {
            Update(item);
        }
    }

    @Override
    public List<Destination> GetToList() {
        QueryBuilder<Destination> qBuilder = Dao.queryBuilder();
        return qBuilder.list();
    }

    @Override
    public boolean IsExistByID(Integer id) {
        QueryBuilder<Destination> queryBuilder = Dao.queryBuilder();

        queryBuilder.where(DestinationDao.Properties.Id.eq(id));

        // Counts matching rows in SQL instead of loading the entity, so true means at least one
        // row with this Id exists.
        return queryBuilder.buildCount().count() > 0 ? true : false;
    }

    @Override
    public Destination GetByID(Integer id) {
        // greenDAO's loadByRowId looks the row up by SQLite rowid and returns null when there is
        // no such row.
        return Dao.loadByRowId(id);
    }

    @Override
    public void DeleteByID(Integer id) {
        QueryBuilder<Destination> queryBuilder = Dao.queryBuilder();
        DeleteQuery<Destination> dQuery = queryBuilder.where(DestinationDao.Properties.Id.eq(id))
                .buildDelete();
        // Deletes in SQL only. Entities already cached in the session's identity scope are not
        // detached and can still come back from later loads.
        dQuery.executeDeleteWithoutDetachingEntities();
    }

    @Override
    public void DeleteAll() {
        Dao.deleteAll();
    }

    @Override
    public void Delete(Destination item) {
        Dao.delete(item);
    }




    public synchronized void SynchQuery( final IRequest<Boolean> request){
        // With ControllerFlag giving "Waybills/Waybill", the request goes to
        // "<ServerUrl>/Waybills/Waybill/GeDestinationJson", where <ServerUrl> is the connection
        // string read in the DataProvider constructor.
        String url = DataConnectURL + "GeDestinationJson";
        try {

            JsonArrayPostRequest jsonArrayRequest = new JsonArrayPostRequest(url, "{}",new Response.Listener<JSONArray>() {
                @Override
                public void onResponse(JSONArray response) {
                    final Gson gson = new Gson();

                    try {

                        List<Destination> retList = gson.fromJson(response.toString(),
                                new TypeToken<List<Destination>>() {
                                }.getType());

                        // Any exception while parsing or storing stops the loop and reports
                        // Failure(false); one example is an entry without an id, which makes
                        // intValue() throw. Entries stored before that point stay stored.
                        for (Destination destination : retList) {
                            if (IsExistByID(destination.getId().intValue()))
                                Update(destination);
                            else Save(destination);
                        }

                        if (request!=null) request.Success(true);

                    } catch (Exception e1) {
                        if (request!=null) request.Failure(false);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (request!=null) request.Failure(false);
                }
            });

            // Adding request to volley request queue

            HBApplication.Instance().addToRequestQueue(jsonArrayRequest);
        } catch (Exception e) {
            request.Failure(false);
        }
    }

    @Override
    public String ControllerFlag() {
        return  TextUtils.join("/", new String[]{ "Waybills","Waybill"});
    }


}
