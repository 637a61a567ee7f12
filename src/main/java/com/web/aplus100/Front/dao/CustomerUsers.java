/*
 * Keeps the signed-in customer's record in a local greenDAO table and calls the server's account
 * endpoints through Volley. Instance creates one shared object and takes the CustomerUserDao from
 * the application's DaoSession. Every CRUD override goes through that static Dao, so Instance must
 * run before any of them. Login and Load post to the server and map the JSON reply onto a
 * CustomerUser with Gson. They then either update the stored row or clear the table and insert the
 * new one. SynchUpdate, Create and GetAgreement only report the server's answer through the
 * IRequest callback and leave the table alone.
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
import com.dortarex.data.JsonObjectPostRequest;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import de.greenrobot.dao.query.DeleteQuery;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomerUsers extends DataProvider<CustomerUser> {
    /**
     * Only the first context ever passed to Instance is kept for the process; later calls with
     * another context do not replace it.
     */
    private static Context mContext;
    public static CustomerUsers instance;
    public static CustomerUserDao Dao;
    public static CustomerUser current;
    public long userid;
    /**
     * Lazily builds the singleton and assigns the static Dao here. A CustomerUsers made directly
     * with the constructor finds Dao null until some call to Instance has run.
     */
    public static CustomerUsers Instance(Context context) {
        if (instance == null) {
            if (mContext == null)
                mContext = context;
            instance = new CustomerUsers(mContext);
            DaoSession session = HBApplication.getDaoSession(mContext);
            Dao = session.getCustomerUserDao();
        }
        return instance;
    }
    /**
     * Returns the id of the first stored row. It goes through Instance(mContext), so an earlier
     * Instance call must have stored a context, and it needs a row to exist, as LoadFrist does.
     */
    public long getUserID(){
       return  Instance(mContext).getCurrent().getId();
    }
    public CustomerUser getCurrent() {
        return this.LoadFrist();
    }

    public CustomerUsers(Context context) {
        super(context);
    }

    @Override
    public void Save(CustomerUser item) {
        Dao.insert(item);
    }

    @Override
    public List<CustomerUser> GetToList() {
        QueryBuilder<CustomerUser> qBuilder = Dao.queryBuilder();
        return qBuilder.list();
    }

    /**
     * Takes the first row of an unordered query, and get(0) throws IndexOutOfBoundsException on an
     * empty table. Login and Load clear the table before inserting a new user, which is what lets
     * "first" mean the signed-in user in that case.
     */
    public CustomerUser LoadFrist() {
        QueryBuilder<CustomerUser> qBuilder = Dao.queryBuilder();
        return qBuilder.list().get(0);
    }

    @Override
    public boolean IsExistByID(Integer id) {
        QueryBuilder<CustomerUser> queryBuilder = Dao.queryBuilder();
        // Counts matching rows on the Id property without loading the entity; with id 42 stored,
        // the count is 1 and the result is true.
        queryBuilder.where(CustomerUserDao.Properties.Id.eq(id));
        return queryBuilder.buildCount().count() > 0;
    }

    @Override
    public void DeleteByID(Integer id) {
        QueryBuilder<CustomerUser> queryBuilder = Dao.queryBuilder();
        // Deletes in SQL without detaching, so a CustomerUser already cached in the session's
        // identity scope can still be handed out after its row is gone.
        DeleteQuery<CustomerUser> dQuery = queryBuilder.where(CustomerUserDao.Properties.Id.eq(id)).buildDelete();
        dQuery.executeDeleteWithoutDetachingEntities();
    }

    @Override
    public void DeleteAll() {
        Dao.deleteAll();
    }

    @Override
    public void Delete(CustomerUser item) {
        Dao.delete(item);
    }

    @Override
    public CustomerUser GetByID(Integer id) {
        // Looks up by SQLite row id, whereas IsExistByID and DeleteByID filter on the Id property.
        return Dao.loadByRowId(id);
    }

    @Override
    public void Save(List<CustomerUser> items) {
        // Inserts one item at a time, so an item that throws stops the loop and leaves the earlier
        // items stored.
        for (CustomerUser item : items) {
            Save(item);
        }
    }

    @Override
    public void Update(CustomerUser item) {
        Dao.update(item);
    }

    @Override
    public void Update(List<CustomerUser> items) {
        for (CustomerUser item : items) {
            Update(item);
        }
    }

    @Override
    public String ControllerFlag() {
        return TextUtils.join("/",
                new String[]{"Customer", "User"});
    }

    /**
     * Posts the editable profile fields as a JSON string to UpdateUser. Success(true) comes only
     * when the reply's "reusult" integer is above zero. Failure(false) covers zero or less, a
     * missing key, a network error, or an exception while building the request. The stored row is
     * not changed here, and synchronized covers only building and enqueueing, since the callbacks
     * run later outside this lock.
     */
    public synchronized void SynchUpdate(CustomerUser user, final IRequest<Boolean> request) {
        JsonObject json = new JsonObject();
        json.addProperty("ID", user.getId());
        json.addProperty("Name", user.getName());
        json.addProperty("Mobile", user.getMobile());
        json.addProperty("Country", user.getCountry());
        json.addProperty("Province", user.getProvince());
        json.addProperty("City", user.getCity());
        json.addProperty("Zone", user.getZone());
        json.addProperty("Address", user.getAddress());
        json.addProperty("ZipCode", user.getZipCode());
        try {
            Gson gson = new Gson();
            JsonObjectPostRequest jsonObjectPostRequest = new JsonObjectPostRequest(DataConnectURL + "UpdateUser",
                    gson.toJson(json),
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                if (response.getInt("reusult") > 0) {
                                    request.Success(true);
                                } else
                                    request.Failure(false);
                            } catch (JSONException e1) {
                                request.Failure(false);
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    request.Failure(false);
                }
            });
            // Sets the first timeout to Timeout, allows one retry and uses a multiplier of 1.0.
            // Volley adds timeout times multiplier for the retry, so with Timeout at 5000 ms the
            // retry waits 10000 ms.
            jsonObjectPostRequest.setRetryPolicy(new DefaultRetryPolicy(Timeout,
                    1, 1.0f));
            HBApplication.Instance().addToRequestQueue(jsonObjectPostRequest);
        } catch (Exception ex) {
            request.Failure(false);
        }
    }

    /**
     * Passes the server's "reusult" integer straight to Success, including zero or negative
     * values, so the caller must judge it. Failure(0) is sent when the key is missing, the request
     * fails, or building throws.
     */
    public synchronized void Create(String username, String passwrod, String email, final IRequest<Integer> request) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("username", username);
        jsonObject.addProperty("password", passwrod);
        jsonObject.addProperty("email", email);
        try {
            JsonObjectPostRequest jsonObjectRequest = new JsonObjectPostRequest(DataConnectURL + "CreateUser",
                    new Gson().toJson(jsonObject),
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            int result = 0;
                            try {
                                result = response.getInt("reusult");
                            } catch (JSONException e1) {
                                request.Failure(0);
                                // Returning here keeps Success from also firing with the default 0
                                // after Failure has been called.
                                return;
                            }
                            request.Success(result);
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    request.Failure(0);
                }
            });
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(Timeout,
                    1, 1.0f));
            HBApplication.Instance().addToRequestQueue(jsonObjectRequest);
        } catch (Exception e) {
            request.Failure(0);
        }
    }

    /**
     * Posts an empty JSON object and hands back the "result" member as text; this reply is read
     * under "result", not "reusult". No retry policy is set, so Volley's default applies.
     * Failure("") covers a missing key and network errors.
     */
    public synchronized void GetAgreement(final IRequest<String> request) {
        String url = DataConnectURL + "GetAgreement";
        JsonObjectPostRequest jsonObjectPostRequest = new JsonObjectPostRequest(url,"{}",
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            request.Success(response.get("result").toString());
                        } catch (JSONException e) {
                            request.Failure("");
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                request.Failure("");
            }
        });
        HBApplication.Instance().addToRequestQueue(jsonObjectPostRequest);
    }

    /**
     * Posts user_name and user_password; the reply is the user record itself. A positive id is
     * stored and passed to Success. An id of zero or less gives Failure(0), while network errors
     * or build exceptions give Failure(-1), so callers can tell a rejected login from a failed
     * request.
     */
    public synchronized void Login(final String username, final String passwrod, final IRequest<Integer> request) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("user_name", username);
        map.put("user_password", passwrod);
        try {
            JSONObject jObject = new JSONObject(map);
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                    Request.Method.POST,
                    DataConnectURL + "Login",
                    jObject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            Gson gson = new Gson();
                            CustomerUser result = gson.fromJson(response.toString(),
                                    CustomerUser.class);
                            if (result.getId() > 0) {
                                if (IsExistByID(result.getId().intValue()))
                                    Update(result);
                                else {
                                    // Clearing before the insert removes any previously signed-in
                                    // user, so LoadFrist and getUserID then find this one.
                                    DeleteAll();
                                    Save(result);
                                }
                                request.Success(result.getId().intValue());
                            } else
                                request.Failure(0);

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    request.Failure(-1);
                }
            });
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(Timeout,
                    1, 1.0f));
            HBApplication.Instance().addToRequestQueue(jsonObjectRequest);
        } catch (Exception e) {
            request.Failure(-1);
        }
    }

    /**
     * Runs the same update-or-replace step as Login, but fetches by id from UserByID. Every
     * callback checks request for null, so it may be omitted. A non-positive id is reported as
     * Success(0), not as a failure; only network errors give Failure(-1).
     */
    public synchronized void Load(Integer id, final IRequest<Integer> request) {
        Map<String, Integer> map = new HashMap<String, Integer>();
        map.put("ID", id);

        // Unlike Login there is no try block here, so an exception while building the request
        // reaches the caller.
        JSONObject jObject = new JSONObject(map);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.POST,
                DataConnectURL + "UserByID",
                jObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Gson gson = new Gson();
                        CustomerUser result = gson.fromJson(response.toString(),
                                CustomerUser.class);
                        if (result.getId() > 0) {
                            if (IsExistByID(result.getId().intValue()))
                                Update(result);
                            else {
                                DeleteAll();
                                Save(result);
                            }
                            if (request != null)
                                request.Success(result.getId().intValue());
                        } else {
                            if (request != null)
                                request.Success(0);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (request != null)
                    request.Failure(-1);
            }
        });
        HBApplication.Instance().addToRequestQueue(jsonObjectRequest);
    }
}
