/*
 * Mirrors the server's express company list into a local table and serves it back. Instance builds
 * one shared object on first call and stores the ExpressCompanyDao in a static field that every
 * other method here relies on. SynchQuery posts an empty JSON object on the Volley queue, parses
 * the returned array with Gson, updates or inserts each company by id, and then calls Success or
 * Failure on the supplied IRequest.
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

public class ExpressCompanys extends DataProvider<ExpressCompany>
{

    public static ExpressCompanys instance = null;
    public static ExpressCompanyDao Dao;
    private static Context mContext = null;

    /**
     * Only the first call creates the object and reads ExpressCompanyDao from the DaoSession; the
     * Context of that first call is kept and later arguments are ignored.
     */
    public static ExpressCompanys Instance(Context context)
    {
        if (instance == null)
        {
            if (mContext == null)
            {
                mContext = context;
            }
            instance = new ExpressCompanys(mContext);
            DaoSession daoSession = HBApplication.getDaoSession(mContext);
            instance.Dao = daoSession.getExpressCompanyDao();
        }
        return instance;
    }

    public ExpressCompanys(Context context)
    {
        super(context);
    }


    public void Save(ExpressCompany item)
    {
        Dao.insert(item);

    }

    public List<ExpressCompany> GetToList()
    {
        QueryBuilder<ExpressCompany> qBuilder = Dao.queryBuilder();
        return qBuilder.list();
    }

  /**
   * True when the count of rows with this Id is above zero; SynchQuery uses it to choose update or
   * insert.
   */
  public boolean IsExistByID(Integer id)
  {
      QueryBuilder<ExpressCompany> queryBuilder = Dao.queryBuilder();
      queryBuilder.where(ExpressCompanyDao.Properties.Id.eq(id));
      return queryBuilder.buildCount().count()>0;      }


    public void DeleteByID(Integer id)
    {
        QueryBuilder<ExpressCompany> queryBuilder = Dao.queryBuilder();
        DeleteQuery<ExpressCompany> dQuery  = queryBuilder.where(ExpressCompanyDao.Properties.Id.eq(id)).buildDelete();
        // Deletes in SQL without detaching, so ExpressCompany objects already held in memory by
        // the DAO stay as they were.
        dQuery.executeDeleteWithoutDetachingEntities();
    }


    public void DeleteAll()
    {
        Dao.deleteAll();
    }

    public void Delete(ExpressCompany item)
    {
        Dao.delete(item);
    }

    public ExpressCompany GetByID(Integer id)
    {
        // Loads by SQLite row id rather than by a query on Id.
        return Dao.loadByRowId(id);
    }

    public void Save(List<ExpressCompany> items)
    {
        for(ExpressCompany item : items)
        {
           Save(item);
        }
    }

    public void Update(ExpressCompany item)
    {
        Dao.update(item);
    }

    public void Update(List<ExpressCompany> items)
    {
        for (ExpressCompany item : items)
        {
            Update(item);
        }
    }

    /**
     * synchronized covers only queueing; the listeners run later on Volley's delivery thread,
     * outside the lock.
     */
    public synchronized void SynchQuery(final IRequest<Boolean> request)
    {
        String url=DataConnectURL+"GeExpressCompanyJson";
        try
        {
            // Sends the literal body {}, so the request carries no parameters.
            JsonArrayPostRequest jsonArrayRequest = new JsonArrayPostRequest(url,"{}", new Response.Listener<JSONArray>()
            {
                @Override
                public void onResponse(JSONArray response)
                {

                    Gson gson = new Gson();
                    try
                    {
                        List<ExpressCompany> retList=gson.fromJson(response.toString(),new TypeToken<List<ExpressCompany>>(){}.getType());
                        for (ExpressCompany expressCompany : retList)
                        {
                            // Upsert by id; a company with a null id throws on intValue, which the
                            // catch below reports as Failure.
                            if (IsExistByID(expressCompany.getId().intValue()))
                            {
                                Update(expressCompany);
                            } else
                            {
                                Save(expressCompany);
                            }
                        }
                        // Success follows only a full pass; a failure midway keeps the companies
                        // already written.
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


    @Override
    public String ControllerFlag() {
        return TextUtils.join("/",new String[]{"Waybills", "Waybill"});
    }

}
