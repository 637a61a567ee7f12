/*
 * Keeps a local greenDAO table of address-book entries in step with a remote web service and
 * answers local queries on it. Instance lazily builds one shared provider and binds the static Dao
 * from the application's DaoSession, and every other method reads or writes through that Dao, so
 * Instance has to run first. The Synch methods post a JSON body to endpoints under the inherited
 * DataConnectURL through the application's Volley queue. Their listeners parse the reply with
 * Gson, upsert each returned entry locally (Update when its Id already exists, Save otherwise),
 * then report to the caller's IRequest. Local list and page queries are filtered by the user id
 * that CustomerUsers reports.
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
import com.dortarex.data.JsonObjectPostRequest;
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

/**
 * Provider for AddressBook rows; DataConnectURL and Timeout, used by every network call below, are
 * not declared here and come through DataProvider.
 */
public class AddressBooks extends DataProvider<AddressBook>
{
    public static AddressBooks instance;
    /**
     * Context captured by the first Instance call and never replaced; later calls with another
     * context still use this one, including for user-id lookups.
     */
    private static Context mContext;
    /**
     * Static table accessor, null until Instance has run, so an object built only through the
     * public constructor throws a NullPointerException on its first query.
     */
    public static AddressBookDao Dao;
    /**
     * Only the first call does any work: it stores the context, builds the provider and fetches
     * the Dao from the session. Later calls return the same object and ignore their argument.
     */
    public static AddressBooks Instance(Context context)
    {
        if (instance == null){
            if (mContext== null) {
                mContext = context;
            }
            instance = new AddressBooks(mContext);
            DaoSession daoSession= HBApplication.getDaoSession(mContext);
            Dao= daoSession.getAddressBookDao();
        }
        return instance;
    }

    @Override
    public String ControllerFlag() {
        return TextUtils.join("/",new String[]{"Waybills","AddressBook"});
    }

    public AddressBooks(Context context)
    {
        super(context);
    }

    @Override
    public void Save(AddressBook item) {
        Dao.insert(item);
    }

    @Override
    public List<AddressBook> GetToList() {
        QueryBuilder<AddressBook> qBuilder = Dao.queryBuilder().where(AddressBookDao.Properties.UserID.eq(CustomerUsers.Instance(mContext).getUserID()));
        return qBuilder.list();
    }

    public List<AddressBook> GetToListByUserID(Long id) 
    {
        QueryBuilder<AddressBook> qBuilder = Dao.queryBuilder();
        qBuilder.where(AddressBookDao.Properties.UserID.eq(id));
        return qBuilder.list();
    }
    
    @Override
    public boolean IsExistByID(Integer id) {
        QueryBuilder<AddressBook> queryBuilder = Dao.queryBuilder();
        queryBuilder.where(AddressBookDao.Properties.Id.eq(id));

        return queryBuilder.buildCount().count() > 0;
    }

    @Override
    public void DeleteByID(Integer id) {
        QueryBuilder<AddressBook> queryBuilder = Dao.queryBuilder();
        DeleteQuery<AddressBook> dQuery= queryBuilder.where(AddressBookDao.Properties.Id.eq(id)).buildDelete();
        dQuery.executeDeleteWithoutDetachingEntities();
    }

    @Override
    public void DeleteAll() {
        Dao.deleteAll();
    }

    @Override
    public void Delete(AddressBook item) {
        Dao.delete(item);
    }

    @Override
    public AddressBook GetByID(Integer id) {
        return Dao.loadByRowId(id);
    }

    @Override
    public void Save(List<AddressBook> items)
    {
        for (AddressBook item : items) {
            Save(item);
        }
    }

    @Override
    public void Update(AddressBook item) {
        Dao.update(item);
    }

    @Override
    public void Update(List<AddressBook> items)
    {
        for (AddressBook item : items) {
            Update(item);
        }
    }

    /**
     * Fetches all of the current user's entries from GetAddressBookJson and upserts them locally.
     * synchronized covers only building and queueing; the listeners run later, after the lock is
     * released. No retry policy is set, so the queue's default applies.
     */
    public synchronized void SynchQuery(final IRequest<Boolean> request)
    {
        final String url = DataConnectURL + "GetAddressBookJson";
        // A null user id makes intValue throw below, before the try block, so the exception
        // reaches the caller instead of Failure.
        final Long userid = CustomerUsers.Instance(mContext).getUserID();
        Map<String, Integer> map = new HashMap();
        // Narrowed to int so the map has a single value type; user 42 is posted as {"UserID":42}.
        map.put("UserID", userid.intValue());
        JSONObject jObject = new JSONObject(map);

        try {
            JsonArrayPostRequest jsonArrayRequest = new JsonArrayPostRequest(url,  jObject.toString(),
                    new Response.Listener<JSONArray>()
                    {
                        @Override
                        public void onResponse(JSONArray response) {
                            Gson gson = new Gson();
                            try {
                                // The anonymous TypeToken keeps the element type
                                // List<AddressBook>; without it Gson would produce generic maps
                                // instead of entities.
                                List<AddressBook> retList = gson.fromJson(response.toString(), new TypeToken<List<AddressBook>>() {
                                }.getType());
                                for (AddressBook addressBook : retList) {
                                    // Upsert step: the Long id is narrowed to Integer for the
                                    // existence check, then the entry goes to Update or Save.
                                    if (IsExistByID(addressBook.getId().intValue())) {
                                        Update(addressBook);
                                    }else
                                    {
                                        Save(addressBook);
                                    }
                                }

                                // Success is reported only after every entry is stored. A parse or
                                // database error midway jumps to the catch and leaves the entries
                                // already written in place.
                                if (request != null)
                                    request.Success(true);

                            } catch (Exception ex) {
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
            HBApplication.Instance().addToRequestQueue(jsonArrayRequest);
        } catch (Exception ex) {
            // Reached only when building or queueing the request throws synchronously.
            request.Failure(false);
        }
    }

    /**
     * Pages through the current user's entries, highest Id first; offset 20 with limit 10 returns
     * the 21st to 30th rows in that order. limit is unboxed here, so it must be non-null.
     */
    public List<AddressBook> PageList(final Integer offset, final Integer   limit)
    {
        QueryBuilder<AddressBook> qBuilder = Dao.queryBuilder().where(AddressBookDao.Properties.UserID.eq(CustomerUsers.Instance(mContext).getUserID())).orderDesc(AddressBookDao.Properties.Id)
                .limit(limit)
                .offset(offset);
        return qBuilder.list();
    }

    /**
     * Fetches one entry by server id, stores it locally and passes it to Success.
     */
    public synchronized void SynchQueryByID(Integer id, final IRequest<AddressBook> request)
    {
        JsonObject json = new JsonObject();
        json.addProperty("ID", id);
        try {
            Gson gson = new Gson();
            JsonObjectPostRequest jsonObjectRequest = new JsonObjectPostRequest( DataConnectURL+"QueryAddressBookByID", gson.toJson(json),
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            Gson gson = new Gson();
                            try {
                                if (response.toString().equals(""))
                                {
                                    request.Failure(null);
                                }else {
                                    AddressBook result = gson.fromJson(response.toString(), AddressBook.class);
                                    // The local upsert happens only when a callback is supplied;
                                    // with a null request the reply is parsed and then dropped.
                                    if (request != null) {
                                        if (IsExistByID(result.getId().intValue())) {
                                            Update(result);
                                        } else {
                                            Save(result);
                                        }
                                        request.Success(result);
                                    }
                                }
                            } catch (Exception ex) {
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
            // Volley retry settings: Timeout is the per-attempt timeout in milliseconds, one
            // retry, and a backoff multiplier of 1, so there are at most two attempts with the
            // same timeout.
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(Timeout, 1, 1f));
            HBApplication.Instance().addToRequestQueue(jsonObjectRequest);
        }
        catch (Exception ex)
        {
            request.Failure(null);
        }
    }

    /**
     * Paged form of the full sync. Page 2 and PageSize 10 for user 42 posts Page, PageSize and
     * UserID with those values. Unlike the unpaged SynchQuery, this sets the retry policy.
     */
    public synchronized void SynchQuery(Integer Page, Integer PageSize, final IRequest<Boolean> request) {

        Long userid = CustomerUsers.Instance(mContext).getUserID();
        Map<String, Integer> map = new HashMap();
        map.put("Page", Page);
        map.put("PageSize", PageSize);
        map.put("UserID", userid.intValue());
        // Built from a HashMap, so the key order in the body is not fixed.
        JSONObject jObject = new JSONObject(map);

        try {
            String url = DataConnectURL + "QueryAddressBook";
            JsonArrayPostRequest jsonArrayRequest = new JsonArrayPostRequest(url,  jObject.toString(),
                    new Response.Listener<JSONArray>()
                    {
                        @Override
                        public void onResponse(JSONArray response) {
                            Gson gson = new Gson();
                            try {
                                List<AddressBook> retList = gson.fromJson(response.toString(), new TypeToken<List<AddressBook>>() {
                                }.getType());

                                for (AddressBook addressBook : retList) {//Save to local database
                                    if (IsExistByID(addressBook.getId().intValue())) {
                                        Update(addressBook);
                                    } else {
                                        Save(addressBook);
                                    }
                                }



                                if (request != null)
                                    request.Success(true);

                            } catch (Exception ex) {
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
            jsonArrayRequest.setRetryPolicy(new DefaultRetryPolicy(Timeout, 1, 1f));
            HBApplication.Instance().addToRequestQueue(jsonArrayRequest);
        } catch (Exception ex) {
            request.Failure(false);
        }
    }

    /**
     * Asks the server to delete an entry and leaves the local copy untouched. The callbacks call
     * request without a null check, so request must be non-null.
     */
    public synchronized void SynchDelete(Integer id, final IRequest<Integer> request) {

        Map<String, Integer> map = new HashMap();
        map.put("ID", id);
        JSONObject jObject = new JSONObject(map);
        try {

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                    DataConnectURL + "DeleteAddressBook", jObject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                // A missing key or a non-numeric value throws JSONException, which
                                // turns into Failure(0).
                                int result = response.getInt("reusult");
                                request.Success(result);
                            } catch (JSONException e) {
                                request.Failure(0);
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    request.Failure(0);
                }
            }
            );
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(Timeout, 1, 1f));
            HBApplication.Instance().addToRequestQueue(jsonObjectRequest);
        } catch (Exception ex) {
            request.Failure(0);
        }
    }

    /**
     * Builds the body by hand, so only these eleven fields are sent, whatever else AddressBook
     * holds. The local table is not changed here; callers need a separate Save or sync to see the
     * result locally.
     */
    public synchronized void SynchSave(AddressBook addressBook, final IRequest<Integer> request) {
        String url = DataConnectURL + "SaveAddressBook";
        try {
            Gson gson = new Gson();
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("ID", addressBook.getId());
            jsonObject.addProperty("UserID", addressBook.getUserID());
            jsonObject.addProperty("Name",addressBook.getName());
            jsonObject.addProperty("Country", addressBook.getCountry());
            jsonObject.addProperty("Province", addressBook.getProvince());
            jsonObject.addProperty("Status", addressBook.getStatus());
            jsonObject.addProperty("City", addressBook.getCity());
            jsonObject.addProperty("Zone", addressBook.getZone());
            jsonObject.addProperty("Mobile", addressBook.getMobile());
            jsonObject.addProperty("Address", addressBook.getAddress());
            jsonObject.addProperty("ZipCode", addressBook.getZipCode());

            JsonObjectPostRequest jsonObjectPostRequest = new JsonObjectPostRequest(url,gson.toJson(jsonObject),
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                int result = response.getInt("result");
                                // A reply {"result":7} calls Success(7), while {"result":0} or a
                                // negative value goes to Failure with that value; 0 is also what
                                // the error paths pass.
                                if (result > 0) {
                                    request.Success(result);
                                } else {
                                    request.Failure(result);
                                }
                            } catch (JSONException e) {
                                request.Failure(0);
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    request.Failure(0);
                }
            }
            );
            jsonObjectPostRequest.setRetryPolicy(new DefaultRetryPolicy(Timeout, 1, 1f));
            HBApplication.Instance().addToRequestQueue(jsonObjectPostRequest);
        } catch (Exception ex) {
            request.Failure(0);
        }
    }

    /**
     * Server-side search by name for the current user. UserID is sent as a Long here instead of
     * the narrowed int the other calls use. The callbacks need a non-null request.
     */
    public synchronized void SynchQueryByName(String name, final IRequest<List<AddressBook>> request) {
        String url = DataConnectURL  + "QueryAddressBookByName";
        Long userid = CustomerUsers.Instance(mContext).getUserID();
        JsonObject   json   = new JsonObject();
        json.addProperty("UserID", userid);
        json.addProperty("Name", name);
        try {
            JsonArrayPostRequest jsonArrayRequest = new JsonArrayPostRequest(url,  new Gson().toJson(json),
                    new Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray response) {
                            Gson gson = new Gson();
                            try {
                                List<AddressBook> retList = gson.fromJson(response.toString(), new TypeToken<List<AddressBook>>() {
                                }.getType());

                                for (AddressBook addressBook : retList) {//Save to local database
                                    if (IsExistByID(addressBook.getId().intValue())) {
                                        Update(addressBook);
                                    } else {
                                        Save(addressBook);
                                    }
                                }

                                // Hands the same parsed list to the caller after it has been
                                // upserted, so its entries match what is now stored locally.
                                request.Success(retList);

                            } catch (Exception ex) {

                                request.Failure(null);
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            request.Failure(null);
                        }
                    });
            HBApplication.Instance().addToRequestQueue(jsonArrayRequest);
        } catch (Exception ex) {
            request.Failure(null);
        }
    }


    /**
     * Looks up the address entry matching a user's name, phone and address. UserID comes from the
     * given user's own id, not from CustomerUsers.
     */
    public synchronized void SynchQuerByNameAndPhone(CustomerUser user, final IRequest<AddressBook> request)
    {
        try {
            String url = DataConnectURL+ "QueryAddressByNameAndPhone";
            JsonObject json = new JsonObject();
            json.addProperty("UserID", user.getId());
            json.addProperty("Name", user.getName());
            json.addProperty("Phone", user.getMobile());
            json.addProperty("Country", user.getCountry());//国家
            json.addProperty("Province", user.getProvince());//省份
            json.addProperty("City", user.getCity());//城市
            json.addProperty("Zone", user.getZone());//Area
            json.addProperty("Address", user.getAddress());//详细地址
            json.addProperty("ZipCode", user.getZipCode());

            JsonObjectPostRequest jsonRequest = new JsonObjectPostRequest(url,  new Gson().toJson(json), new Response.Listener<JSONObject>()
            {
                @Override
                public void onResponse(JSONObject response)
                {
                    Gson gson = new Gson();
                    try
                    {
                        // Empty reply text is reported as Success(null), not as failure, so
                        // callers must handle a null result.
                        if (TextUtils.isEmpty(response.toString()))
                        {
                            request.Success(null);
                            return;
                        }
                        AddressBook result = gson.fromJson(response.toString(), AddressBook.class);
                        if (request != null)
                        {
                            if (IsExistByID(result.getId().intValue())) {
                                // Instance returns the existing singleton once it has been
                                // created, so these calls act on the same static Dao as the plain
                                // Update and Save used elsewhere.
                                AddressBooks.Instance(context).Update(result);
                            } else {
                                AddressBooks.Instance(context).Save(result);
                            }
                            request.Success(result);
                        }
                    } catch (Exception ex) {
                        if (request != null)
                            request.Failure(null);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (request != null)
                        request.Failure(null);
                }
            });
            HBApplication.Instance().addToRequestQueue(jsonRequest);
        } catch (Exception ex) {
            request.Failure(null);
        }
    }

}
