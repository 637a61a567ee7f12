/*
 * Keeps the local greenDAO table of charge details in step with the server and sends payments for
 * them. A lazily built singleton holds a static DAO, and every local query and write goes through
 * it. The network methods build a JSON body, queue a Volley request on HBApplication's queue, and
 * report through an IRequest callback when the response or error arrives. SynchQuery writes the
 * returned rows back through IsExistByID, Update and Save, while PayAmout and
 * QueryByChargeDetaisWaybill leave local data unchanged. The local read methods filter by the user
 * ID that CustomerUsers reports.
 */
package com.web.aplus100.Front.dao;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.dortarex.data.HBApplication;
import com.dortarex.data.IRequest;
import com.dortarex.data.JsonArrayPostRequest;
import com.dortarex.data.JsonObjectPostRequest;
import com.google.gson.Gson;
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

public class ChargeDetails extends DataProvider<ChargeDetail> {
    /**
     * Created on the first call to Instance and returned unchanged afterwards.
     */
    public static  ChargeDetails instance;
    /**
     * Static and assigned only inside Instance, through the instance reference, so DAO calls need
     * Instance to have run at least once.
     */
    public static  ChargeDetailDao Dao;
    /**
     * Holds the context given to the first Instance call and is never replaced; the user-filtered
     * queries pass it to CustomerUsers.
     */
    private static Context mContext;
    /**
     * Lazily builds the singleton. The context argument is used only on the first call, when it is
     * stored and used to fetch the DaoSession.
     */
    public static ChargeDetails Instance(Context context) {
        if(instance==null){
            if(mContext==null){
                mContext= context;
            }
            instance=new com.web.aplus100.Front.dao.ChargeDetails(mContext);
            DaoSession daoSession=HBApplication.getDaoSession(mContext);
            instance.Dao= daoSession.getChargeDetailDao();
        }
        return instance;
    }

    public ChargeDetails(Context context) {
        super(context);
    }


    @Override
    public void Save(ChargeDetail item) {
        // Plain insert with no check for an existing Id; SynchQuery calls IsExistByID first and
        // sends rows that already exist to Update instead.
        Dao.insert(item);
    }

    @Override
    public List<ChargeDetail> GetToList() {
        // Returns only the current user's charge details, or an empty list when that user has
        // none.
        QueryBuilder<ChargeDetail> qBuilder = Dao.queryBuilder().where(ChargeDetailDao.Properties.UserID.eq(CustomerUsers.Instance(mContext).getUserID()));
        return qBuilder.list();
    }
    public List<ChargeDetail> GetToWaybillList(int waybillid) {
        QueryBuilder<ChargeDetail> qBuilder = Dao.queryBuilder();
        // Both conditions passed to where are combined with AND, so a row must match the waybill
        // and the current user.
        qBuilder.where(ChargeDetailDao.Properties.WaybillID.eq(waybillid), ChargeDetailDao.Properties.UserID.eq(CustomerUsers.Instance(mContext).getUserID()));
        return qBuilder.list();
    }
    @Override
    public boolean IsExistByID(Integer id) {
        QueryBuilder<ChargeDetail> queryBuilder = Dao.queryBuilder();
        queryBuilder.where(ChargeDetailDao.Properties.Id.eq(id));
        // Runs a COUNT query instead of loading the entity, so no object is built just to test
        // existence.
        return queryBuilder.buildCount().count() > 0 ? true : false;
    }

    @Override
    public void DeleteByID(Integer id) {
        QueryBuilder<ChargeDetail> queryBuilder = Dao.queryBuilder();
        DeleteQuery<ChargeDetail> dQuery=queryBuilder.where(ChargeDetailDao.Properties.Id.eq(id)).buildDelete();
        // Deletes in SQL without detaching entities, so objects already loaded into the DAO's
        // identity scope stay cached after their rows are gone.
        dQuery.executeDeleteWithoutDetachingEntities();
    }
    /**
     * Unlike GetToWaybillList, this removes every row for the waybill whatever its user ID.
     */
    public void DeleteByWaybillID(int waybillid) {
        QueryBuilder<ChargeDetail> queryBuilder = Dao.queryBuilder();
        DeleteQuery<ChargeDetail> dQuery=queryBuilder.where(ChargeDetailDao.Properties.WaybillID.eq(waybillid)).buildDelete();
        dQuery.executeDeleteWithoutDetachingEntities();
    }

    @Override
    public void DeleteAll() {
        Dao.deleteAll();
    }

    @Override
    public void Delete(ChargeDetail item) {
        Dao.delete(item);
    }

    @Override
    public ChargeDetail GetByID(Integer id) {
        // Goes through loadByRowId, so the Integer is treated as the SQLite row id; a null id
        // throws on intValue before any query runs.
        return Dao.loadByRowId(id.intValue());
    }

    @Override
    public void Save(List<ChargeDetail> items) {
        // Each item is inserted by its own call with no surrounding transaction, so a failure part
        // way leaves the earlier items stored.
        for (ChargeDetail item :items)
        {
            Save(item);
        }
    }

    @Override
    public void Update(ChargeDetail item) {
        Dao.update(item);
    }

    @Override
    public void Update(List<ChargeDetail> items) {
        // Same per-item pattern as Save(List): earlier updates persist if a later one throws.
        for (ChargeDetail item :items)
        {
            Update(item);
        }
    }
    /**
     * Sends the IDs of the given details to PayChargeDetail and reports whether the server
     * answered 1. The body is a JSON array of one-key objects: ids 5 and 7 become
     * [{"ID":5},{"ID":7}], and an empty list becomes []. A detail with a null Id throws in the
     * loop before the try block, so the exception reaches the caller instead of Failure.
     * synchronized covers only building and queueing; the listeners run after the method has
     * returned.
     */
    public synchronized void PayAmout(final List<ChargeDetail> chargeDetails, final IRequest<Boolean> request) {
        Gson gson=new Gson();
        List<Map<String,Integer>> listmapList=new ArrayList<Map<String, Integer>>();
        for (ChargeDetail detail:chargeDetails) {
            Map<String,Integer> jsonobj=new HashMap<String, Integer>();
            jsonobj.put("ID",detail.getId().intValue());
            listmapList.add(jsonobj);
        }
        String jsonobjs=gson.toJson(listmapList);
        String url=DataConnectURL+"PayChargeDetail";;
        try {
            JsonObjectPostRequest jsonArrayRequest = new JsonObjectPostRequest(
                    url, jsonobjs.toString(),
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                // A missing or non-numeric "reusult" throws here and ends in
                                // Failure(false) through the catch below, the same outcome as any
                                // value other than 1.
                                int result=response.getInt("reusult");
                                if(result==1)
                                {

                                    if(request!=null) {
                                        request.Success(true);
                                    }
                                }
                                else
                                {

                                    if(request!=null) {
                                        request.Failure(false);
                                    }
                                }

                            } catch (Exception e) {
                                if(request!=null) {
                                    request.Failure(false);
                                }
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if(request!=null){
                        request.Failure(false);
                    }
                }
            });
            // A payment changes no local rows, so the stored charge details keep their previous
            // state.
            HBApplication.Instance().addToRequestQueue(jsonArrayRequest);
        }
        catch (Exception e)
        {
            request.Failure(false);
        }
    }
    //查询数据
    public synchronized void SynchQuery(Integer waybillid, final IRequest<Boolean> request) {
        String url=DataConnectURL+"GetChargeDetailByWaybillID";
        Map<String,Integer> map=new HashMap<String, Integer>();
        map.put("WaybillID",waybillid);
        // The body is {"WaybillID":<id>}, built from the map through org.json.
        JSONObject jsonObject =  new JSONObject( map );
        try {
            JsonArrayPostRequest jsonArrayRequest = new JsonArrayPostRequest(
                    url,jsonObject.toString(),
                    new Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray response) {
                            Gson gson = new Gson();
                            try {
                                // An empty array yields an empty list, so nothing is written and
                                // Success(true) still fires.
                                List<ChargeDetail> retList = gson.fromJson(response.toString(), new TypeToken<List<ChargeDetail>>() {
                                }.getType());
                                for (ChargeDetail chargeDetail : retList) {
                                    if (IsExistByID(chargeDetail.getId().intValue())) {
                                        Update(chargeDetail);
                                    } else {
                                        Save(chargeDetail);
                                    }
                                }
                                // Success is reported only after every row is written. An
                                // exception part way goes to Failure(false), but the rows written
                                // before it remain.
                                if(request!=null) {
                                    request.Success(true);
                                }
                            } catch (Exception e) {
                                if(request!=null) {
                                    request.Failure(false);
                                }
                            }
                        }
                    },new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if(request!=null){
                        request.Failure(false);
                    }
                }
            });
            HBApplication.Instance().addToRequestQueue(jsonArrayRequest);
        }
        catch (Exception e)
        {
            request.Failure(false);
        }
    }
    /**
     * Posts the current user's ID to GetChargeDetailCountByUserID and hands the integer under
     * "reusult" to Success. A parse failure, a network error and a build failure all report -1.
     * Unlike the other methods, its listeners call request without a null check, so a non-null
     * callback is required.
     */
    public synchronized void QueryByChargeDetaisWaybill(final IRequest<Integer> request) {
        Long userid= CustomerUsers.Instance(context).getUserID();
        Map<String,Integer> map=new HashMap<String, Integer>();
        // The user ID is a Long narrowed with intValue, so the body is {"UserID":<int>}; a null
        // user ID throws here before the try block.
        map.put("UserID",userid.intValue());
        JSONObject jObject =  new JSONObject( map );
        String url=DataConnectURL+"GetChargeDetailCountByUserID";
        try {
            // Uses Volley's own JsonObjectRequest with an explicit POST method and a JSONObject
            // body, rather than the JsonObjectPostRequest that PayAmout uses.
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                    url, jObject , new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    Gson gson = new Gson();
                    try {
                        int result = response.getInt("reusult");
                        request.Success(result);
                    } catch (JSONException e) {
                        request.Failure(-1);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    request.Failure(-1);
                }
            });
            HBApplication.Instance().addToRequestQueue(jsonObjectRequest);
        }
        catch (Exception e)
        {
            request.Failure(-1);
        }
    }

    @Override
    public String ControllerFlag() {
        // Yields the controller path "Waybills/Waybill".
        return TextUtils.join("/",new String[]{"Waybills","Waybill"});
    }
}
