/*
 * Keeps a per-user copy of waybills in a local greenDAO table and syncs it with a remote service
 * through Volley. Instance must run first, since it stores the first Context and sets the static
 * waybillDao that every local method uses. The local methods wrap waybillDao directly. Each Synch
 * method posts a JSON body to DataConnectURL plus an endpoint name. Its handler parses the reply
 * with Gson, upserts each Waybill through IsExistByID followed by Update or Save, and reports
 * through the IRequest callback. PageList and PageListUnPampay read the stored rows back one page
 * at a time.
 */
package com.web.aplus100.Front.dao;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Waybills extends DataProvider<Waybill> {
    /**
     * Created lazily by the first Instance call and then shared. Later calls return it and ignore
     * their context argument.
     */
    public static Waybills instance = null;
    /**
     * Holds the first context given to Instance. It is reused for the DAO session and for every
     * CustomerUsers.Instance lookup in this class.
     */
    private static Context mContext = null;
    /**
     * Passed to optionSaveWaybill: UPDATE and Delete add the "ID" key to the request body, and
     * INSERT leaves it out.
     */
    public enum  OPTIONS{
        INSERT,
        UPDATE,
        Delete
    }

    /**
     * Set only inside Instance, not by the constructor, so a Waybills built directly with new has
     * no DAO to work with.
     */
    public static WaybillDao waybillDao;
    public static Waybills Instance(Context context) {
        if (instance == null) {
            if (mContext == null)
                mContext = context;
            instance = new Waybills(mContext);
            DaoSession session = HBApplication.getDaoSession(mContext);
            waybillDao = session.getWaybillDao();
        }
        return instance;
    }
    Waybills(Context context) {
        super(context);
    }

    /**
     * Looks the entity up by SQLite row id and deletes it only if found, so a missing id is a
     * silent no-op. DeleteByID instead runs a delete query on the Id column.
     */
    public void DeleteWaybill(int id)
    {
        Waybill Waybill = waybillDao.loadByRowId(id);
        if (Waybill != null)
            waybillDao.delete(Waybill);

    }

    @Override
    public void Save(Waybill waybill) {
        // A plain insert. A row whose key already exists makes SQLite raise a constraint
        // exception, which is why the reply handlers check IsExistByID before choosing Save or
        // Update.
        waybillDao.insert(waybill);
    }

    @Override
    public List<Waybill> GetToList() {
        // Returns every stored waybill of the current user, with no ordering or paging applied.
        QueryBuilder<Waybill> qb = waybillDao.queryBuilder().where(WaybillDao.Properties.UserID.eq(CustomerUsers.Instance(mContext).getUserID()));
        return  qb.list();
    }

    @Override
    public boolean IsExistByID(Integer id) {
        QueryBuilder<Waybill> qb = waybillDao.queryBuilder();
        qb.where(WaybillDao.Properties.Id.eq(id));
        // Counts matches instead of loading the row; any count above 0 means the key is already
        // stored.
        return qb.count() > 0;
    }

    @Override
    public void DeleteByID(Integer id)
    {
        QueryBuilder<Waybill> qb = waybillDao.queryBuilder();
        // Builds a bulk DELETE on the Id column. executeDeleteWithoutDetachingEntities leaves
        // matching objects attached in the session's entity cache.
        DeleteQuery<Waybill> bd = qb.where(WaybillDao.Properties.Id.eq(id)).buildDelete();
        bd.executeDeleteWithoutDetachingEntities();
    }

    @Override
    public void DeleteAll() {
        // Clears every row in the table, whatever its UserID.
        waybillDao.deleteAll();
    }

    @Override
    public void Delete(Waybill waybill){
        waybillDao.delete(waybill);
    }

    @Override
    public Waybill GetByID(Integer id) {
        // Returns null when no row has that row id.
        return waybillDao.loadByRowId(id);
    }

    @Override
    public void Save(List<Waybill> items) {
        for(Waybill waybill : items)
            Save(waybill);
    }

    @Override
    public void Update(Waybill waybill) {
        waybillDao.update(waybill);
    }

    @Override
    public void Update(List<Waybill> items) {
        // Updates one at a time, with the same partial-failure behaviour as the list Save.
        for(Waybill waybill : items)
            Update(waybill);
    }


    @Override
    public String ControllerFlag() {
        // Joined with "/", the two parts yield "Waybills/Waybill".
        String[] paths = {"Waybills","Waybill"};
        return TextUtils.join("/", paths);
    }


    /**
     * Sends the waybill to "SaveWaybill" without an ID key. On success the server's reply, not the
     * argument, is stored and handed to Success.
     */
    public synchronized void SynchSave(Waybill waybill,final IRequest<Waybill> request)
    {
        optionSaveWaybill(waybill,OPTIONS.INSERT,"SaveWaybill",request);
    }

    /**
     * Uses the same endpoint as SynchSave, but OPTIONS.UPDATE adds the current id to the body.
     */
    public synchronized void SynchUpate(Waybill waybill,final IRequest<Waybill> request)
    {
        optionSaveWaybill(waybill,OPTIONS.UPDATE,"SaveWaybill",request);
    }


    /**
     * Posts {"ID": id} to "DeleteWaybill" and does not remove the local row itself.
     */
    public synchronized void SynchDelete(final Integer id,final IRequest<Integer> request)
    {
        Map<String, Integer> map=new HashMap<String, Integer>();
        map.put("ID",id);
        JSONObject jObject=new JSONObject(map);
        try {
            // Only building and queueing the request happen under this method's lock. The
            // listeners below run later, when Volley delivers the reply, outside that lock.
            JsonObjectRequest jsonObjectRequest=new JsonObjectRequest(Request.Method.POST, DataConnectURL + "DeleteWaybill", jObject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                // Success needs an integer above 0 under the key "reusult", so
                                // {"reusult": 1} gives Success(1). A value of 0, a negative value
                                // or a missing key (the JSONException branch) all end in
                                // Failure(0).
                                int result=response.getInt("reusult");
                                if(result>0)
                                    request.Success(result);
                                else
                                    request.Failure(0);
                            } catch (JSONException e) {
                                request.Failure(0);
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    request.Failure(0);
                }
            });
            // The first attempt waits Timeout milliseconds and at most 1 retry follows. A backoff
            // multiplier of 1.0 keeps the retry's timeout equal to the first.
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(Timeout, 1, 1.0f));
            HBApplication.Instance().addToRequestQueue(jsonObjectRequest);
        } catch (Exception e) {
            // Catches failures while building or queueing; errors in the reply are handled by the
            // listeners instead.
            request.Failure(0);
        }
    }

    /**
     * Copies the waybill into a string-to-string map, so numbers go out as text, for example
     * UserID 7 as "7".
     */
    public synchronized void optionSaveWaybill(Waybill waybill,OPTIONS options,String strUrl, final IRequest<Waybill> request)
    {
        Map<String, String> json= new HashMap<String, String>();
        if(options == OPTIONS.UPDATE || options== OPTIONS.Delete)
            json.put("ID", waybill.getId().toString());
        // These toString calls run before the try block. A null UserID, company ID, value or
        // CardIDDetailID therefore throws a NullPointerException to the caller instead of reaching
        // request.Failure.
        json.put("UserID", waybill.getUserID().toString());
        json.put("Name", waybill.getName());
        json.put("Mobile", waybill.getMobile());
        json.put("WaybillNo", waybill.getWaybillNo());
        json.put("ReceiveAdress", waybill.getReceiveAdress());
        json.put("ExpressCompanyID", waybill.getExpressCompanyID().toString());
        json.put("CustomsCompanyID", waybill.getCustomsCompanyID().toString());
        json.put("ZipCode", waybill.getZipCode());
        json.put("ProviderName",waybill.getProviderName());
        json.put("ProviderOrderNo", waybill.getProviderOrderNo());
        json.put("USWaybillNo", waybill.getUSWaybillNo());
        json.put("Orgin", waybill.getOrgin());
        json.put("Destination", waybill.getDestination());
        json.put("DeclaredValue", waybill.getDeclaredValue().toString());
        json.put("InsuredAmount", waybill.getInsuredAmount().toString());
        json.put("Realvalue", waybill.getRealvalue().toString());
        json.put("Status", waybill.getStatus());
        json.put("CustomerRemark", waybill.getCustomerRemark());
        json.put("CardIDDetailID", waybill.getCardIDDetailID().toString());
        json.put("Country",waybill.getCountry());
        json.put("Province", waybill.getProvince());
        json.put("City", waybill.getCity());
        json.put("Zone",waybill.getZone());
        json.put("CreateTime", waybill.getCreateTime());
        JSONObject jObject=new JSONObject(json);
        try {
            JsonObjectRequest jsonObjectRequest=new JsonObjectRequest(Request.Method.POST, DataConnectURL +strUrl , jObject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            Gson gson = new Gson();
                            try {
                                if(response.toString().equals("")){
                                    request.Failure(null);
                                }else{
                                    // Reads the whole reply as one Waybill. Keys that match no
                                    // field name exactly are ignored, and fields without a
                                    // matching key stay null.
                                    Waybill reuslt = gson.fromJson(response.toString(), Waybill.class);
                                    // Upserts by id, updating an existing row and inserting
                                    // otherwise. A reply without an id throws here and ends in
                                    // Failure(null) through the catch.
                                    if (IsExistByID(reuslt.getId().intValue()))
                                        Update(reuslt);
                                    else
                                        Save(reuslt);
                                    // Success receives the parsed server copy, which can carry
                                    // fields such as StatusName and the charges that the request
                                    // never sent.
                                    request.Success(reuslt);
                                }
                            } catch (Exception e) {
                                request.Failure(null);

                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    request.Failure(null);
                }
            });
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(Timeout, 1, 1.0f));
            HBApplication.Instance().addToRequestQueue(jsonObjectRequest);
        } catch (Exception e) {
            request.Failure(null);
        }
    }


    /**
     * Posts Page, PageSize and the current user's ID to "QueryWaybills" and expects a JSON array
     * of waybills. It stores every item, then reports Success(true).
     */
    public synchronized void SynchQuery(final Integer Page, final Integer PageSize, final IRequest<Boolean> request) {
        Long userid = CustomerUsers.Instance(mContext).getUserID();
        Map<String, Integer> map = new HashMap<String, Integer>();
        map.put("Page", Page);
        map.put("PageSize", PageSize);
        // intValue keeps only the low 32 bits of the Long ID. A null ID throws before the try is
        // reached.
        map.put("UserID", userid.intValue());
        JSONObject jObject = new JSONObject(map);
        try {
            String url = DataConnectURL + "QueryWaybills";
            JsonArrayPostRequest jsonArrayRequest = new JsonArrayPostRequest(
                    url,
                    jObject.toString(),
                    new Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray response) {
                            Gson gson = new Gson();
                            try {

                                List<Waybill> retList = gson.fromJson(response.toString(), new TypeToken<List<Waybill>>() {
                                }.getType());
                                // Items are stored one at a time. If one throws, earlier items
                                // stay stored, later ones are skipped, and the callback gets
                                // Failure(false).
                                for(Waybill waybill : retList) {
                                    if (IsExistByID(waybill.getId().intValue()))
                                        Update(waybill);
                                    else
                                        Save(waybill);
                                }
                                // request may be null, in which case the download still updates
                                // the table, with no callback.
                                if(request!=null)
                                    request.Success(true);

                            } catch (Exception e) {
                                if(request!=null)
                                    request.Failure(false);
                            }
                        }
                    },

                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            if(request!=null)
                                request.Failure(false);

                        }
                    });
            jsonArrayRequest.setRetryPolicy(new DefaultRetryPolicy(Timeout, 1,1.0f));
            HBApplication.Instance().addToRequestQueue(jsonArrayRequest);
        } catch (Exception e) {
            request.Failure(false);

        }
    }


    /**
     * Posts {"ID": id} to "LoadWaybill" and stores the single waybill returned.
     */
    public synchronized void SynchQueryByID(final Integer id,final IRequest<Boolean> request) {
        Map<String, Integer> map = new HashMap<String, Integer>();
        map.put("ID", id);
        JSONObject jObject = new JSONObject(map);
        try {
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, DataConnectURL + "LoadWaybill", jObject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            Gson gson = new Gson();
                            try {
                                if (response.toString().equals("")) {
                                    request.Failure(false);

                                } else {
                                    Waybill result = gson.fromJson(response.toString(), Waybill.class);
                                    // The upsert sits inside this null check, so a call with a
                                    // null request downloads the waybill but writes nothing
                                    // locally.
                                    if (request != null) {
                                        if (IsExistByID(result.getId().intValue()))
                                            Update(result);
                                        else
                                            Save(result);
                                        request.Success(true);
                                    }
                                }
                            } catch (Exception e) {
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
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(Timeout, 1, 1.0f));
            HBApplication.Instance().addToRequestQueue(jsonObjectRequest);
        } catch (Exception e) {
            request.Failure(false);
        }
    }


    /**
     * Sends the same paging body as SynchQuery to "GetChargeDetailWaybillIDByUserID" and upserts
     * every returned waybill the same way.
     */
    public synchronized void SynchQueryUnPampay(final Integer Page, final Integer PageSize, final IRequest<Boolean> request) {
        Long userid = CustomerUsers.Instance(mContext).getUserID();
        Map<String, Integer> map = new HashMap<String, Integer>();
        map.put("Page", Page);
        map.put("PageSize", PageSize);
        map.put("UserID", userid.intValue());
        JSONObject jObject = new JSONObject(map);
        try {
            String url = DataConnectURL + "GetChargeDetailWaybillIDByUserID";
            JsonArrayPostRequest jsonArrayRequest = new JsonArrayPostRequest(
                    url,
                    jObject.toString(),
                    new Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray response) {
                            Gson gson = new Gson();
                            try {
                                // A null reply gives no callback at all. An empty array prints as
                                // "[]", which is not empty text, so it stores nothing and still
                                // reports Success(true).
                                if(response!=null && !TextUtils.isEmpty(response.toString())) {
                                    List<Waybill> retList = gson.fromJson(response.toString(), new TypeToken<List<Waybill>>() {
                                    }.getType());
                                    for (Waybill waybill : retList) {
                                        if (IsExistByID(waybill.getId().intValue()))
                                            Update(waybill);
                                        else
                                            Save(waybill);
                                    }
                                    if (request != null)
                                        request.Success(true);
                                }
                            } catch (Exception e) {
                                if (request != null)
                                    request.Failure(false);
                            }
                        }
                    },

                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            if (request != null)
                                request.Failure(false);

                        }
                    });
            jsonArrayRequest.setRetryPolicy(new DefaultRetryPolicy(Timeout, 1,1.0f));
            HBApplication.Instance().addToRequestQueue(jsonArrayRequest);
        } catch (Exception e) {
            request.Failure(false);

        }
    }

    /**
     * Local-only page of the current user's waybills with UnPaymentCharge above 0, highest Id
     * first. With offset 20 and size 10 it returns the 21st to 30th such rows.
     */
    public List<Waybill> PageListUnPampay(Integer offset, Integer size)
    {
        QueryBuilder<Waybill> qb = waybillDao.queryBuilder()
                .where(WaybillDao.Properties.UnPaymentCharge.gt(0), WaybillDao.Properties.UserID.eq(CustomerUsers.Instance(mContext).getUserID()))
                .orderDesc(WaybillDao.Properties.Id)
                .limit(size)
                .offset(offset);
        return  qb.list();
    }

    /**
     * Uses the same ordering and paging as PageListUnPampay but without the charge filter, so
     * offset 0 and size 10 give the ten highest Ids.
     */
    public List<Waybill> PageList(Integer offset, Integer size)
    {
        QueryBuilder<Waybill> qb = waybillDao.queryBuilder()
                .where(WaybillDao.Properties.UserID.eq(CustomerUsers.Instance(mContext).getUserID()))
                .orderDesc(WaybillDao.Properties.Id)
                .limit(size)
                .offset(offset);
        return  qb.list();
    }


    /**
     * Posts {"waybillno": waybillno} to "QueryWaybillRecord" and passes the parsed WaybillRecord
     * list straight to Success. Nothing is written to the local table.
     */
    public synchronized void SynchQueryWaybillsOfNo(final String waybillno, final IRequest<List<WaybillRecord>> request) {
        CustomerUsers.Instance(mContext).getUserID();
        JsonObject json = new JsonObject();
        json.addProperty("waybillno", waybillno);
        try {
            String url = DataConnectURL + "QueryWaybillRecord";
            JsonArrayPostRequest jsonArrayRequest = new JsonArrayPostRequest(
                    url,
                    new Gson().toJson(json),
                    new Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray response) {
                            Gson gson = new Gson();
                            try {
                                // Empty reply text gives Success(null), so callers can receive a
                                // null list as well as an empty one.
                                if (TextUtils.isEmpty(response.toString()))
                                    request.Success(null);
                                else {
                                    List<WaybillRecord> retList = gson.fromJson(response.toString(), new TypeToken<List<WaybillRecord>>() {
                                    }.getType());
                                    if (request != null)
                                        request.Success(retList);
                                }
                            } catch (Exception e) {
                                if (request != null)
                                    request.Failure(null);
                            }
                        }
                    },

                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            if (request != null)
                                request.Failure(null);

                        }
                    });
            jsonArrayRequest.setRetryPolicy(new DefaultRetryPolicy(Timeout, 1,1.0f));
            HBApplication.Instance().addToRequestQueue(jsonArrayRequest);
        } catch (Exception e) {
            request.Failure(null);

        }
    }



    /**
     * Posts the current user's ID to "ServiceLoadWaybillByTime" as a full Long, not the int used
     * by the paging calls. The parsed WaybillRecord list goes to Success without being stored.
     */
    public synchronized void SynchQueryByUserIDAndTime(final IRequest<List<WaybillRecord>> request) {
        Long userid = CustomerUsers.Instance(mContext).getUserID();
        JsonObject json = new JsonObject();
        json.addProperty("UserID", userid);
        try {
            String url = DataConnectURL + "ServiceLoadWaybillByTime";
            JsonArrayPostRequest jsonArrayRequest = new JsonArrayPostRequest(
                    url,
                    new Gson().toJson(json),
                    new Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray response) {
                            Gson gson = new Gson();
                            try {
                                // Empty reply text gives Success(null) here too, not an empty
                                // list.
                                if(TextUtils.isEmpty(response.toString()))
                                    request.Success(null);
                                else {
                                    List<WaybillRecord> retList = gson.fromJson(response.toString(), new TypeToken<List<WaybillRecord>>() {
                                    }.getType());
                                    if (request != null)
                                        request.Success(retList);
                                }
                            } catch (Exception e) {
                                if (request != null)
                                    request.Failure(null);
                            }
                        }
                    },

                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            if (request != null)
                                request.Failure(null);

                        }
                    });
            jsonArrayRequest.setRetryPolicy(new DefaultRetryPolicy(Timeout, 1,1.0f));
            HBApplication.Instance().addToRequestQueue(jsonArrayRequest);
        } catch (Exception e) {
            request.Failure(null);

        }


    }

}
