/*
 * Keeps a local greenDAO table of CardIDDetail records for the current user and syncs it with a
 * server through Volley POST requests. Instance creates the singleton and sets the static Dao that
 * every query and write uses, so it must run before any other member. Each Synch method builds a
 * JSON body, queues the request, and in the listener parses the reply with Gson, upserts each
 * record by Id (IsExistByID, then Update or Save) and reports to the IRequest callback.
 * User-scoped requests and queries take the user ID from CustomerUsers.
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

public class CardIDDetails extends DataProvider<CardIDDetail> {
    /**
     * Shared singleton; set once by Instance and never reset.
     */
    public static CardIDDetails instance;
    /**
     * Assigned only in Instance, so an object made through the public constructor alone finds it
     * null.
     */
    public static CardIDDetailDao Dao;
    private static Context mContext;

    public static CardIDDetails Instance(Context context) {

        if (instance == null) {

            // The first non-null context is kept for the life of the process, and later calls'
            // contexts are ignored.
            if (mContext == null)
                mContext = context;

            instance = new CardIDDetails(mContext);

            DaoSession daoSession = HBApplication
                    .getDaoSession(mContext);

            Dao = daoSession.getCardIDDetailDao();

        }
        return instance;
    }

    public CardIDDetails(Context context) {
        super(context);
    }

    @Override
    public void Save(CardIDDetail item) {
        Dao.insert(item);
    }

    @Override
    public List<CardIDDetail> GetToList() {
        QueryBuilder<CardIDDetail> qBuilder = Dao.queryBuilder();
        return qBuilder.list();
    }
    /**
     * greenDAO joins successive where calls with AND, so a row must match both the userid argument
     * and the current user's ID; the result is at most 10 rows, highest Id first.
     */
    public List<CardIDDetail> GetToListByUserID(Long userid) {
        QueryBuilder<CardIDDetail> qBuilder = Dao.queryBuilder();
        qBuilder.where(CardIDDetailDao.Properties.UserID.eq(userid));
        qBuilder  .where(CardIDDetailDao.Properties.UserID.eq(CustomerUsers.Instance(mContext).getUserID()))
                .orderDesc(CardIDDetailDao.Properties.Id)  .limit(10);
        return qBuilder.list();
    }

    @Override
    public boolean IsExistByID(Integer id) {
        QueryBuilder<CardIDDetail> queryBuilder = Dao.queryBuilder();
        queryBuilder.where(CardIDDetailDao.Properties.Id.eq(id));
        // Counts matching rows in SQL instead of loading them; a count of 0 means the Id is new
        // and callers insert instead of update.
        return queryBuilder.buildCount().count() > 0;
    }

    @Override
    public void DeleteByID(Integer id) {
        QueryBuilder<CardIDDetail> queryBuilder = Dao.queryBuilder();
        DeleteQuery<CardIDDetail> dQuery = queryBuilder.where(CardIDDetailDao.Properties.Id.eq(id)).buildDelete();
        // Deletes in SQL without detaching entities, so objects already loaded for that Id can
        // stay in the DAO's identity scope.
        dQuery.executeDeleteWithoutDetachingEntities();
    }

    @Override
    public void DeleteAll() {
        Dao.deleteAll();
    }

    @Override
    public void Delete(CardIDDetail item) {
        Dao.delete(item);
    }

    @Override
    public CardIDDetail GetByID(Integer id) {
        // Looks up by SQLite rowid, whereas IsExistByID and DeleteByID filter on the Id property.
        return Dao.loadByRowId(id);
    }

    @Override
    public void Save(List<CardIDDetail> items) {
        // Each item is inserted on its own with no transaction, so an exception partway leaves the
        // earlier items stored.
        for (CardIDDetail item : items) {
            Save(item);
        }
    }

    @Override
    public void Update(CardIDDetail item) {
        Dao.update(item);
    }

    @Override
    public void Update(List<CardIDDetail> items) {
        // Updates one by one, with no transaction, like Save(List).
        for (CardIDDetail item : items) {
            Update(item);
        }
    }

    /**
     * Fetches all of the current user's records and upserts them locally, then calls
     * Success(true); it sets no retry policy, so Volley's defaults apply.
     */
    public void SynchQuery(final IRequest<Boolean> request) {
        String url = DataConnectURL + "GetCardIDDetailJson";

        Long userid = CustomerUsers.Instance(mContext).getUserID();
        Map<String, Integer> map = new HashMap<String, Integer>();
        // The user ID is a Long cut to int here; a null ID throws before the try block and reaches
        // the caller.
        map.put("UserID", userid.intValue());

        JSONObject jObject = new JSONObject(map);

        try {
            JsonArrayPostRequest jsonArrayRequest = new JsonArrayPostRequest(url, jObject.toString(),
                    new Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray response) {
                            Gson gson = new Gson();
                            try {
                                // The TypeToken subclass keeps the List<CardIDDetail> element
                                // type, which erasure would drop, so Gson builds CardIDDetail
                                // objects.
                                List<CardIDDetail> retList = gson.fromJson(response.toString(), new TypeToken<List<CardIDDetail>>() {
                                }.getType());
                                for (CardIDDetail cardIDDetail : retList) {
                                    // A record with a null Id throws here and ends in
                                    // Failure(false), but records handled earlier in the loop stay
                                    // saved.
                                    if (IsExistByID(cardIDDetail.getId().intValue())) {
                                        Update(cardIDDetail);
                                    } else {
                                        Save(cardIDDetail);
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
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (request != null) {
                        request.Failure(false);
                    }
                }
            });

            HBApplication.Instance().addToRequestQueue(jsonArrayRequest);
        } catch (Exception e) {
            // Catches errors thrown while the request is built or queued; failures after queuing
            // come through the listeners.
            request.Failure(false);
        }

    }

    @Override
    public String ControllerFlag() {
        // Joins to "Customer/CardIDDetail".
        return TextUtils.join("/", new String[]{"Customer", "CardIDDetail"});
    }

    /**
     * Pages through the current user's records, newest Id first; for example offset 20 and limit
     * 10 return the 21st to 30th rows in that order. A null limit or offset fails when unboxed to
     * int.
     */
    public List<CardIDDetail> PageList(Integer offset, Integer limit) {

        QueryBuilder<CardIDDetail> qBuilder = Dao
                .queryBuilder()
                .where(CardIDDetailDao.Properties.UserID.eq(CustomerUsers.Instance(mContext).getUserID()))
                .orderDesc(CardIDDetailDao.Properties.Id)
                .limit(limit).offset(offset);
        return qBuilder.list();
    }

    /**
     * Asks the server for one record by ID, upserts it locally and hands it to Success; any parse,
     * database or network failure yields Failure(null).
     */
    public synchronized void SynchQueryByID(final Integer id, final IRequest<CardIDDetail> request) {
        JsonObject json = new JsonObject();
        json.addProperty("ID", id);

        try {
            Gson gson = new Gson();
            JsonObjectPostRequest jsonObjectRequest = new JsonObjectPostRequest(DataConnectURL + "QueryCardIDByID", gson.toJson(json), new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    Gson gson = new Gson();
                    try {
                        if (response.toString().equals("")) {
                            request.Failure(null);
                            return;
                        }
                        CardIDDetail result = gson.fromJson(response.toString(), CardIDDetail.class);

                        // The local upsert and Success happen only when a callback is given; with
                        // a null request the reply is discarded.
                        if (request != null) {
                            if (IsExistByID(result.getId().intValue())) {
                                Update(result);
                            } else {
                                Save(result);
                            }
                            request.Success(result);
                        }
                    } catch (Exception e) {
                        if (request != null) {
                            request.Failure(null);
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (request != null) {
                        request.Failure(null);
                    }
                }
            });

            // Waits Timeout ms and retries once; with multiplier 1.0 Volley adds the current
            // timeout times 1 before the retry, so a Timeout of 10000 gives 10000 ms then 20000
            // ms.
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(Timeout, 1, 1.0f));
            HBApplication.Instance().addToRequestQueue(jsonObjectRequest);

        } catch (Exception e) {
            request.Failure(null);
        }

    }

    /**
     * Paged form of the sync: sends Page, PageSize and UserID and upserts the page returned,
     * reporting true or false.
     */
    public synchronized void SynchQuery(final Integer page, final Integer pageSize, final IRequest<Boolean> request) {

        Long userid = CustomerUsers.Instance(mContext).getUserID();
        Map<String, Integer> map = new HashMap<String, Integer>();
        map.put("Page", page);
        map.put("PageSize", pageSize);
        map.put("UserID", userid.intValue());
        JSONObject jObject = new JSONObject(map);

        try {
            String url = DataConnectURL + "QueryCardIDDetails";
            JsonArrayPostRequest jsonArrayRequest = new JsonArrayPostRequest(url, jObject.toString(),
                    new Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray response) {

                            Gson gson = new Gson();
                            try {
                                List<CardIDDetail> retList = gson.fromJson(response.toString(), new TypeToken<List<CardIDDetail>>() {
                                }.getType());
                                for (CardIDDetail cardIDDetail : retList) {
                                    if (IsExistByID(cardIDDetail.getId().intValue())) {
                                        Update(cardIDDetail);
                                    } else {
                                        Save(cardIDDetail);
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
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (request != null) {
                        request.Failure(false);
                    }
                }
            });

            jsonArrayRequest.setRetryPolicy(new DefaultRetryPolicy(Timeout, 1, 1.0f));
            HBApplication.Instance().addToRequestQueue(jsonArrayRequest);
        } catch (Exception e) {
            request.Failure(false);
        }

    }

    /**
     * Asks the server to delete a record by ID and passes its integer result to Success; the local
     * table is not touched. The callbacks call request without a null check, so it must not be
     * null.
     */
    public synchronized void SynchDelete(final Integer id, final IRequest<Integer> request) {

        Map<String, Integer> map = new HashMap<String, Integer>();
        map.put("ID", id);
        JSONObject jObject = new JSONObject(map);

        try {
            // Uses Volley's own JsonObjectRequest with the JSONObject body, instead of the
            // string-body JsonObjectPostRequest used elsewhere.
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                    DataConnectURL + "DeletCardIDDetail", jObject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {

                            try {
                                // The key "reusult" must be present; if it is absent or not an
                                // integer, getInt throws and the callback gets Failure(0).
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
            });

            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(Timeout, 1, 1.0f));
            HBApplication.Instance().addToRequestQueue(jsonObjectRequest);
        } catch (Exception e) {
            request.Failure(0);
        }

    }

    /**
     * Sends a base64 image and file name; a non-empty "result" string from the server is passed to
     * Success, while an empty or missing one gives Failure("").
     */
    public synchronized void SynchUploadImage(String base64Image, String filename, final IRequest<String> request) {

        String url = DataConnectURL + "UploadImage";

        JsonObject json = new JsonObject();
        json.addProperty("img", base64Image);
        json.addProperty("name", filename);

        try {
            Gson gson = new Gson();
            JsonObjectPostRequest jsonObjectPostRequest = new JsonObjectPostRequest(url, gson.toJson(json),
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                String name = response.getString("result");
                                if (!name.equals("")) {
                                    request.Success(name);
                                } else {
                                    request.Failure("");
                                }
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

            jsonObjectPostRequest.setRetryPolicy(new DefaultRetryPolicy(Timeout, 1, 1.0f));
            HBApplication.Instance().addToRequestQueue(jsonObjectPostRequest);
        } catch (Exception e) {
            request.Failure("");
        }

    }

    /**
     * Posts the card's six fields, then stores the server's copy locally so server-side values,
     * such as an Id assigned to a new card, replace the sent ones.
     */
    public synchronized void SynchSave(final CardIDDetail card, final IRequest<Integer> request) {
        String url = DataConnectURL + "SaveUserCard";
        try {
            final Gson gson = new Gson();

            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("ID", card.getId());
            jsonObject.addProperty("UserID", card.getUserID());
            jsonObject.addProperty("Name", card.getName());
            jsonObject.addProperty("IDCardNo", card.getIDCardNo());
            jsonObject.addProperty("IDCardImage", card.getIDCardImage());
            jsonObject.addProperty("Status", card.getStatus());

            JsonObjectPostRequest jsonObjectPostRequest = new JsonObjectPostRequest(url, gson.toJson(jsonObject),
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // A non-empty reply is parsed as a single CardIDDetail; any parse or
                            // database error goes to Failure(0).
                            if (!response.toString().equals("")) {
                                try {
                                    CardIDDetail cardIDDetail = gson.fromJson(response.toString(), CardIDDetail.class);
                                    if (IsExistByID(cardIDDetail.getId().intValue())) {
                                        Update(cardIDDetail);
                                    } else {
                                        Save(cardIDDetail);
                                    }
                                    // A response without an Id ends in Failure(0).
                                    request.Success(cardIDDetail.getId().intValue());
                                } catch (Exception e) {
                                    request.Failure(0);
                                }
                            } else {
                                request.Failure(0);
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    request.Failure(0);
                }
            });
            jsonObjectPostRequest.setRetryPolicy(new DefaultRetryPolicy(Timeout, 1, 1.0f));
            HBApplication.Instance().addToRequestQueue(jsonObjectPostRequest);
        } catch (Exception e) {
            request.Failure(0);
        }

    }

    /**
     * Looks up records by code for the current user, upserts them and passes the same parsed list
     * to Success.
     */
    public synchronized void SynchByCode(String code, final IRequest<List<CardIDDetail>> request) {
        Long userid = CustomerUsers.Instance(mContext).getUserID();
        JsonObject json = new JsonObject();
        json.addProperty("Code", code);
        // Sent as the full Long, unlike SynchQuery, which sends intValue().
        json.addProperty("UserID", userid);

        try {
            String url = DataConnectURL + "QueryCardIDByCode";
            JsonArrayPostRequest jsonArrayRequest = new JsonArrayPostRequest(url, new Gson().toJson(json),
                    new Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray response) {
                            Gson gson = new Gson();
                            try {
                                List<CardIDDetail> retList = gson.fromJson(response.toString(), new TypeToken<List<CardIDDetail>>() {
                                }.getType());
                                for (CardIDDetail cardIDDetail : retList) {
                                    if (IsExistByID(cardIDDetail.getId().intValue())) {
                                        Update(cardIDDetail);
                                    } else {
                                        Save(cardIDDetail);
                                    }
                                }
                                if (request != null) {
                                    request.Success(retList);
                                }
                            } catch (Exception e) {
                                if (request != null) {
                                    request.Failure(null);
                                }
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (request != null) {
                        request.Failure(null);
                    }
                }
            });
            // Same single-retry policy as the other Synch calls.
            jsonArrayRequest.setRetryPolicy(new DefaultRetryPolicy(Timeout, 1, 1.0f));
            HBApplication.Instance().addToRequestQueue(jsonArrayRequest);
        } catch (Exception e) {
            request.Failure(null);
        }

    }

}
