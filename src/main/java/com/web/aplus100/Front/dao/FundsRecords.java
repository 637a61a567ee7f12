/*
 * Caches funds records for the current customer user in a local table and fetches them from the
 * server by user id. Instance builds one shared object whose static FundsRecordDao backs every
 * local read and write. The user id is read from CustomerUsers at each call, so the user-scoped
 * queries and both SynchQuery overloads depend on it being set. Each SynchQuery posts a JSON body,
 * upserts every returned record by id and reports through IRequest; PageList then reads stored
 * rows in pages, highest id first.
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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.dao.query.DeleteQuery;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class FundsRecords extends DataProvider<FundsRecord>
{

    public static FundsRecords instance = null;
    public static FundsRecordDao Dao;
    private static Context mContext = null;

    /**
     * Only the first call builds the object and reads FundsRecordDao from the DaoSession; the
     * first Context is kept for the CustomerUsers lookups below.
     */
    public static FundsRecords Instance(Context context)
    {
        if (instance == null)
        {
            if (mContext == null)
            {
                mContext = context;
            }
            instance = new FundsRecords(mContext);
            DaoSession daoSession = HBApplication.getDaoSession(mContext);
            instance.Dao = daoSession.getFundsRecordDao();
        }
        return instance;
    }

    /**
     * Package-private, so code outside this package gets an object only through Instance.
     */
    FundsRecords(Context context)
    {
        super(context);
    }


    public void Save(FundsRecord item)
    {
        Dao.insert(item);

    }

    /**
     * Returns only rows whose UserID equals the current user id from CustomerUsers, not the whole
     * table.
     */
    public List<FundsRecord> GetToList()
    {
        QueryBuilder<FundsRecord> qBuilder = Dao.queryBuilder().where(FundsRecordDao.Properties.UserID
                .eq(CustomerUsers.Instance(mContext).getUserID()));
        return qBuilder.list();
    }

     /**
      * Same filter for any given user id, without going through CustomerUsers.
      */
     public List<FundsRecord> GetToListByUserID(Long id)
    {
        QueryBuilder<FundsRecord> qBuilder = Dao.queryBuilder();
        qBuilder.where(FundsRecordDao.Properties.UserID.eq(id));
        return qBuilder.list();
    }

  /**
   * Counts rows with this Id; the sync callbacks use a result above zero to choose update over
   * insert.
   */
  public boolean IsExistByID(Integer id)
  {
      QueryBuilder<FundsRecord> queryBuilder = Dao.queryBuilder();
      queryBuilder.where(FundsRecordDao.Properties.Id.eq(id));
      return queryBuilder.buildCount().count()>0;      }


    public void DeleteByID(Integer id)
    {
        QueryBuilder<FundsRecord> queryBuilder = Dao.queryBuilder();
        DeleteQuery<FundsRecord> dQuery  = queryBuilder.where(FundsRecordDao.Properties.Id.eq(id)).buildDelete();
        // Deletes in SQL without detaching, so records the DAO already holds in memory are left as
        // they were.
        dQuery.executeDeleteWithoutDetachingEntities();
    }


    public void DeleteAll()
    {
        Dao.deleteAll();
    }

    public void Delete(FundsRecord item)
    {
        Dao.delete(item);
    }

    public FundsRecord GetByID(Integer id)
    {
        return Dao.loadByRowId(id);
    }

    public void Save(List<FundsRecord> items)
    {
        for(FundsRecord item : items)
        {
           Save(item);
        }
    }

    public void Update(FundsRecord item)
    {
        Dao.update(item);
    }

    public void Update(List<FundsRecord> items)
    {
        for (FundsRecord item : items)
        {
            Update(item);
        }
    }

    /**
     * Posts only the user id and never deletes, so stored records that the server no longer
     * returns stay in the table.
     */
    public synchronized void SynchQuery(final IRequest<Boolean> request)
    {
         String url=DataConnectURL+"QueryFundsRecord";

        // Read before the try: if getUserID returns null, intValue throws here and the exception
        // reaches the caller instead of request.
        Long userid=CustomerUsers.Instance(mContext).getUserID();
        Map<String,Integer> map=new HashMap<>();
        map.put("UserID", userid.intValue());
        // For user id 42 the body is {"UserID":42}; intValue narrows the Long id to int.
        JSONObject jObject  = new JSONObject(map);
        try
        {
            JsonArrayPostRequest jsonArrayRequest = new JsonArrayPostRequest(url,jObject.toString(), new Response.Listener<JSONArray>()
            {
                @Override
                public void onResponse(JSONArray response)
                {

                    Gson gson = new Gson();
                    try
                    {
                        List<FundsRecord> retList=gson.fromJson(response.toString(),new TypeToken<List<FundsRecord>>(){}.getType());
                        for (FundsRecord item : retList)
                        {
                            // A record without an id throws on intValue; the catch turns that into
                            // Failure while the rows already written stay stored.
                            if (IsExistByID(item.getId().intValue()))
                            {
                                Update(item);
                            } else
                            {
                                Save(item);
                            }
                        }
                        if (request != null)
                        {
                            request.Success(true);
                        }
                    } catch (Exception e1)
                    {
                        if (request != null)
                        {
                            request.Failure(false);
                        }
                    }
                }
            }, new Response.ErrorListener()
            {
                @Override
                public void onErrorResponse(VolleyError error)
                {
                    if (request != null)
                    {
                        request.Failure(false);
                    }
                }
            });
            HBApplication.Instance().addToRequestQueue(jsonArrayRequest);
        } catch (Exception e)
        {
            request.Failure(false);
        }
    }

    /**
     * Orders by Id descending before paging, so offset 20 with limit 10 skips this user's 20
     * highest ids and returns the next 10.
     */
    public List<FundsRecord> PageList(Integer offset,Integer limit)
    {
        QueryBuilder<FundsRecord> qBuilder = Dao.queryBuilder().where(FundsRecordDao.Properties.UserID
                .eq(CustomerUsers.Instance(mContext).getUserID())).orderDesc(FundsRecordDao.Properties.Id).limit(limit)
                .offset(offset);
        return qBuilder.list();
    }

    /**
     * Same upsert flow as the overload above with paging added to the body, which holds Page,
     * PageSize and UserID, e.g. 2, 20 and 42; the same null user id case applies before the try.
     */
    public  synchronized void SynchQuery(Integer Page,Integer PageSize,final IRequest<Boolean> request)
    {
        Long userid=CustomerUsers.Instance(mContext).getUserID();
        Map<String,Integer> map=new HashMap<>();
        map.put("Page",Page);
        map.put("PageSize",PageSize);
        map.put("UserID", userid.intValue());
        JSONObject jObject  = new JSONObject(map);
        try
        {
            String url=DataConnectURL+"QueryFundsRecord";
            JsonArrayPostRequest jsonArrayRequest = new JsonArrayPostRequest(url,jObject.toString(), new Response.Listener<JSONArray>()
            {
                @Override
                public void onResponse(JSONArray response)
                {

                    Gson gson = new Gson();
                    try
                    {
                        List<FundsRecord> retList=gson.fromJson(response.toString(),new TypeToken<List<FundsRecord>>(){}.getType());
                        for (FundsRecord item : retList)
                        {
                            if (IsExistByID(item.getId().intValue()))
                            {
                                Update(item);
                            } else
                            {
                                Save(item);
                            }
                        }
                        if (request != null)
                        {
                            request.Success(true);
                        }
                    } catch (Exception e1)
                    {
                        if (request != null)
                        {
                            request.Failure(false);
                        }
                    }
                }
            }, new Response.ErrorListener()
            {
                @Override
                public void onErrorResponse(VolleyError error)
                {
                    if (request != null)
                    {
                        request.Failure(false);
                    }
                }
            });
            // Only this request sets a retry policy: Volley adds the timeout times the multiplier
            // on each retry, so with Timeout 10000 ms the first try allows 10000 ms and the single
            // retry 20000 ms.
            jsonArrayRequest.setRetryPolicy(new DefaultRetryPolicy(Timeout,1, 1.0f));
            HBApplication.Instance().addToRequestQueue(jsonArrayRequest);
        } catch (Exception e)
        {
            request.Failure(false);
        }
    }

    @Override
    public String ControllerFlag() {
        return TextUtils.join("/",new String[]{"Finance", "FundsRecord"});
    }

}
