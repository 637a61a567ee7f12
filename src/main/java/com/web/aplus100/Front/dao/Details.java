/*
 * Manages the local Detail table and its exchange with the server. Instance() creates the one
 * shared object and stores the DetailDao in the static Dao field that every local method relies
 * on, so it must be called before any of them. The local methods query, insert, update and delete
 * through greenDAO, including by waybill. The three network methods post JSON through Volley:
 * SynchQuery fetches one waybill's details and upserts them, SynchDelete asks the server to delete
 * one detail, and Insert sends a list and replaces the local table with the server's reply.
 */
package com.web.aplus100.Front.dao;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.dortarex.data.HBApplication;
import com.dortarex.data.IRequest;
import com.dortarex.data.JsonArrayPostRequest;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.dao.query.DeleteQuery;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Details extends DataProvider<Detail> {


    public static DetailDao Dao;
    public static Details instance;
    private static  Context mContext;

    /**
     * The first context given is kept and reused. Later calls return the cached object and ignore
     * their argument.
     */
    public static Details Instance(Context context) {
        if (instance == null) {
            if (mContext==null) mContext = context;
            instance = new Details(mContext);
            DaoSession session = HBApplication.getDaoSession(mContext);
            Dao = session.getDetailDao();
        }
        return instance;
    }



    public  Details(Context context) {
        super(context);
    }

    @Override
    public void Save(Detail item) {
        Dao.insert(item);
    }

    @Override
    public void Save(List<Detail> items) {
        for (Detail item : items) {
            Save(item);
        }
    }

    @Override
    public void Update(Detail item) {
        Dao.update(item);
    }

    @Override
    public void Update(List<Detail> items) {
        for (Detail item : items) {
            Update(item);
        }
    }

    @Override
    public List<Detail> GetToList() {
        QueryBuilder<Detail> qBuilder = Dao.queryBuilder();
        return qBuilder.list();
    }

    /**
     * Returns only the details whose WaybillID equals the argument, for example every line with
     * WaybillID 7. The list is empty when none match.
     */
    public List<Detail> GetToWaybillList(int waybillid) {
        QueryBuilder<Detail> qBuilder = Dao.queryBuilder();
        qBuilder.where(DetailDao.Properties.WaybillID.eq(waybillid));
        return qBuilder.list();
    }

    @Override
    public boolean IsExistByID(Integer id) {
        QueryBuilder<Detail> queryBuilder = Dao.queryBuilder();

        queryBuilder.where(DetailDao.Properties.Id.eq(id));

        // A COUNT query, so no entity is loaded; any positive count means the id is present.
        return queryBuilder.buildCount().count() > 0 ? true : false;
    }

    @Override
    public Detail GetByID(Integer id) {
        return Dao.loadByRowId(id);
    }

    @Override
    public void DeleteByID(Integer id) {
        QueryBuilder<Detail> queryBuilder = Dao.queryBuilder();
        DeleteQuery<Detail> dQuery = queryBuilder.where(DetailDao.Properties.Id.eq(id))
                .buildDelete();
        dQuery.executeDeleteWithoutDetachingEntities();
    }


    /**
     * Removes every local detail of one waybill in a single SQL delete. Entities cached in the
     * identity scope stay attached.
     */
    public void DeleteByWaybillID(int waybillid) {
        QueryBuilder<Detail> queryBuilder = Dao.queryBuilder();
        DeleteQuery<Detail> dQuery = queryBuilder.where(DetailDao.Properties.WaybillID.eq(waybillid))
                .buildDelete();
        dQuery.executeDeleteWithoutDetachingEntities();
    }


    @Override
    public void DeleteAll() {
        Dao.deleteAll();
    }

    @Override
    public void Delete(Detail item) {
        Dao.delete(item);
    }




    /**
     * Posts {"WaybillID": n} to GetDetailByWaybillID and upserts each returned detail by id.
     * Success(true) follows only after all entries are written; a parse or storage error stops the
     * loop and reports Failure(false).
     */
    public synchronized void SynchQuery(Integer waybillid, final IRequest<Boolean> request){

        Map<String, Integer> map = new HashMap<String, Integer>();
        map.put("WaybillID", waybillid);

        // Serializes the one-entry map as the request body, for example {"WaybillID":12}.
        JSONObject jObject = new JSONObject(map);

        String url = DataConnectURL + "GetDetailByWaybillID";
        try {

            JsonArrayPostRequest jsonArrayRequest = new JsonArrayPostRequest(url, jObject.toString(),new Response.Listener<JSONArray>() {
                @Override
                public void onResponse(JSONArray response) {
                    final Gson gson = new Gson();

                    try {

                        List<Detail> retList = gson.fromJson(response.toString(),
                                new TypeToken<List<Detail>>() {
                                }.getType());

                        for (Detail detail : retList) {
                            if (IsExistByID(detail.getId().intValue()))
                                Update(detail);
                            else Save(detail);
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

                    RequestQueue que = HBApplication.Instance().getRequestQueue();
            // This request goes straight onto the application's RequestQueue, and then start() is
            // called on that queue. Volley's start() stops any running dispatchers and launches
            // new ones.
            que.add(jsonArrayRequest);
            que.start();

        } catch (Exception e) {
            request.Failure(false);
        }
    }


    /**
     * Asks the server to delete the detail with this ID and leaves the local table untouched. The
     * body is {"ID": id}, and the reply must be a JSON object.
     */
    public synchronized void SynchDelete(Integer id, final IRequest<Integer> request){


        Map<String,Integer>map=new HashMap<String,Integer>();
        map.put("ID",id);
        JSONObject jObject = new JSONObject(map);


        try {

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, DataConnectURL + "DeleteDetail",
                    jObject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {

                                // The reply's integer under the key "reusult" decides the outcome.
                                // A value above zero is passed to Success; zero, a negative value,
                                // a missing key or a non-integer value all end in Failure(0).
                                int result = response.getInt("reusult");

                                if (result>0)
                                {
                                    request.Success(result);
                                }
                                else
                                {
                                    request.Failure(0);
                                }

                            } catch (JSONException e1) {
                                request.Failure(0);
                            }
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // error in getting json
                    if (error != null) {
                        request.Failure(0);
                    } else {
                        request.Failure(0);
                    }
                }
            });

            // Volley's DefaultRetryPolicy allows one retry here and grows the timeout by timeout
            // times 1.0 on it. So the first attempt waits 20000 ms and the retry waits 40000 ms.
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(Timeout,
                    1,
                    1.0F));

            HBApplication.Instance().addToRequestQueue(jsonObjectRequest);
        } catch (Exception e) {
            request.Failure(0);
        }
    }



    /**
     * Sends the given details to SaveDetail as a JSON array. On a reply that parses, it clears the
     * local table, inserts the returned details and passes that list to Success.
     */
    public  synchronized void Insert(List<Detail> details, final IRequest<List<Detail>> request) {


        final Gson gson = new Gson();
        List<JsonObject> listmapList = new ArrayList<JsonObject>();


        for (Detail detail : details) {

            JsonObject jsonobj = new JsonObject();
            jsonobj.addProperty("Name", detail.getName());
            // WaybillID is sent as a string and ID as a number. A detail with a null WaybillID
            // throws NullPointerException here, before any request exists, and the exception
            // leaves this method because the loop sits outside the try.
            jsonobj.addProperty("WaybillID", detail.getWaybillID().toString());
            jsonobj.addProperty("Number", detail.getNumber());
            jsonobj.addProperty("Brand", detail.getBrand());
            jsonobj.addProperty("Unit", detail.getUnit());
            jsonobj.addProperty("Category", detail.getCategory());
            jsonobj.addProperty("Specification", detail.getSpecification());
            jsonobj.addProperty("ID", detail.getId());

            listmapList.add(jsonobj);
        }


        String url = DataConnectURL + "SaveDetail";
        try {

            JsonArrayPostRequest jsonArrayRequest = new JsonArrayPostRequest(url, gson.toJson(listmapList), new Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray response) {

                            try {

                                List<Detail> retList = gson.fromJson(response.toString(),
                                        new TypeToken<List<Detail>>() {
                                        }.getType());


                                // Empties the whole local detail table, not just the rows of the
                                // waybill that was sent, so afterwards it holds exactly the
                                // server's returned list. If a Save throws partway through, the
                                // table stays partly filled and Failure(null) is reported.
                                DeleteAll();

                                for (Detail detail : retList) {
                                    Save(detail);
                                }


                                if (request != null) request.Success(retList);


                            } catch (Exception e2) {
                                Log.e("Detail", "2");
                                if (request != null) request.Failure(null);
                            }
                        }
                    }

                    , new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("Detail", "1");
                    if (request != null) request.Failure(null);
                }
            });

            // Adding request to volley request queue

            HBApplication.Instance().addToRequestQueue(jsonArrayRequest);

        } catch (Exception e) {
            request.Failure(null);
            Log.e("Detail", "3");
        }
    }


    @Override
    public String ControllerFlag() {
        // Joins to "Waybills/Waybill", so every endpoint used here sits under
        // "<ServerUrl>/Waybills/Waybill/".
        return  TextUtils.join("/", new String[]{ "Waybills","Waybill"});
    }

}
