/*
 * Keeps a local table of districts in step with the server and answers queries over it. Instance
 * creates one shared object on first call and stores the DistrictDao in a static field that every
 * query, insert, update and delete here goes through. getDistrictByjson and SynchQuery post a
 * request on the application's Volley queue, parse the returned JSON array with Gson, update or
 * insert each district by id, and then report true or false through the caller's IRequest. The
 * list methods read only what such syncs have already stored.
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Districts extends DataProvider<District>
{

    /**
     * Dao below is static and only assigned in Instance, so objects built with the public
     * constructor also depend on Instance having run once.
     */
    public static Districts instance = null;
    public static DistrictDao Dao;
    /**
     * Set from the first Context passed to Instance and never replaced afterward.
     */
    private static Context mContext = null;


    /**
     * Only the first call builds the object and fetches DistrictDao from the application's
     * DaoSession; later calls return the same object and ignore their argument.
     */
    public static Districts Instance(Context context)
    {
        if (instance == null)
        {
            if (mContext == null)
            {
                mContext = context;
            }
            instance = new Districts(mContext);
            DaoSession daoSession = HBApplication.getDaoSession(mContext);
            instance.Dao = daoSession.getDistrictDao();
        }
        return instance;
    }

    public Districts(Context context)
    {
        super(context);
    }


    public void Save(District item)
    {
        Dao.insert(item);
    }

  public List<District> GetToList()
    {
        QueryBuilder<District> qBuilder = Dao.queryBuilder();
        return qBuilder.list();
    }

   /**
    * Counts matching rows instead of loading them, so it returns true when one or more rows have
    * this Id; the sync callbacks use it to pick update over insert.
    */
   public boolean IsExistByID(Integer id)
   {
       QueryBuilder<District> queryBuilder = Dao.queryBuilder();
       queryBuilder.where(DistrictDao.Properties.Id.eq(id));
       return queryBuilder.buildCount().count()>0;
   }

    /**
     * Same count test on ParentID: for id 5 it is true when any stored row has ParentID 5.
     */
    public boolean IsExistByParentID(int id)
    {
      QueryBuilder<District> queryBuilder = Dao.queryBuilder();
      queryBuilder.where(DistrictDao.Properties.ParentID.eq(id));
      return queryBuilder.buildCount().count()>0;
     }


    /**
     * greenDAO joins several where conditions with AND, so (5, 2) returns only rows with ParentID
     * 5 and Depth 2.
     */
    public  List<District> GetToListByParentID(int id,int deth)
    {
        QueryBuilder<District> queryBuilder = Dao.queryBuilder();
        queryBuilder.where(DistrictDao.Properties.ParentID.eq(id),DistrictDao.Properties.Depth.eq(deth));
        return queryBuilder.list();
    }

    public void DeleteByID(Integer id)
    {
        QueryBuilder<District> queryBuilder = Dao.queryBuilder();
        // Runs the delete in SQL without detaching, so District objects the DAO already holds in
        // memory for that id are left in place.
        DeleteQuery<District> dQuery  = queryBuilder.where(DistrictDao.Properties.Id.eq(id)).buildDelete();
        dQuery.executeDeleteWithoutDetachingEntities();
    }


    public void DeleteAll()
    {
        Dao.deleteAll();
    }

    public void Delete(District item)
    {
        Dao.delete(item);
    }

    /**
     * Loads by SQLite row id rather than by a query on the Id property.
     */
    public District GetByID(Integer id)
    {
        return Dao.loadByRowId(id);
    }

    /**
     * Inserts one at a time with no surrounding transaction, so an exception partway leaves the
     * earlier items stored.
     */
    public void Save(List<District> items)
    {
        for(District item : items)
        {
           Save(item);
        }
    }

    public void Update(District item)
    {
        Dao.update(item);
    }

    public void Update(List<District> items)
    {
        for (District item : items)
        {
            Update(item);
        }
    }

    /**
     * Wraps the three values in a body with ParentID, RootID and Depth keys, e.g. 5, 1 and 2, and
     * delegates to getDistrictByjson; the outcome comes later through request, not as a return
     * value.
     */
    public void QueryDistrict(int ParentID,int RootID,int Depth,final IRequest<Boolean> request)
    {

        Map<String,Integer> map=new HashMap<>();
        map.put("ParentID",ParentID);
        map.put("RootID",RootID);
        map.put("Depth",Depth);
        JSONObject jObject  = new JSONObject(map);
        getDistrictByjson(jObject, request);
    }

    public List<District> GetToList(int ParentID, int RootID, int Depth)
    {
        QueryBuilder<District> queryBuilder = Dao.queryBuilder();
        queryBuilder.where(DistrictDao.Properties.ParentID.eq(ParentID), DistrictDao.Properties.Depth.eq(Depth), DistrictDao.Properties.RootID.eq(RootID));
        return queryBuilder.list();
    }

    /**
     * synchronized covers only building and queueing the request; Volley runs the listeners later,
     * after the lock is released.
     */
    public synchronized void getDistrictByjson(JSONObject json, final IRequest<Boolean> request)
   {
       String url=DataConnectURL+"GetDistrictCountryJson";
       try
       {
           JsonArrayPostRequest jsonArrayRequest = new JsonArrayPostRequest(url,json.toString(), new Response.Listener<JSONArray>()
           {
               @Override
               public void onResponse(JSONArray response)
               {

                   Gson gson = new Gson();
                   try
                   {
                       // The TypeToken keeps the element type List<District> at runtime so Gson
                       // builds District objects rather than maps.
                       List<District> retList=gson.fromJson(response.toString(),new TypeToken<List<District>>(){}.getType());
                       for (District district : retList)
                       {
                           // intValue narrows the Long id for the count; a record without an id
                           // throws here, which the catch turns into Failure.
                           if (IsExistByID(district.getId().intValue()))
                           {
                               Update(district);
                           } else
                           {
                               Save(district);
                           }
                       }
                       // Success is sent only after every row is written; an exception midway
                       // reports Failure but keeps the rows already written.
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

    //查询所有地区
   public synchronized void SynchQuery(final IRequest<Boolean> request)
   {
       // Posts no body, unlike getDistrictByjson, and upserts the whole returned array the same
       // way.
       String url=DataConnectURL+"GetDistrictJson";
       try
       {
           JsonArrayPostRequest jsonArrayRequest = new JsonArrayPostRequest(url,null, new Response.Listener<JSONArray>()
           {
               @Override
               public void onResponse(JSONArray response)
               {

                   Gson gson = new Gson();
                   try
                   {
                       List<District> retList=gson.fromJson(response.toString(),new TypeToken<List<District>>(){}.getType());
                       for (District district : retList)
                       {
                           if (IsExistByID(district.getId().intValue()))
                           {
                               Update(district);
                           } else
                           {
                               Save(district);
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

    @Override
    public String ControllerFlag() {
        return TextUtils.join("/",new String[]{"Waybills", "Waybill"});
    }

}
