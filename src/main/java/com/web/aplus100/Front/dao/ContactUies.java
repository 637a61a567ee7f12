/*
 * Mirrors the server's contact entries into the local greenDAO table through a singleton that owns
 * a static DAO. Local reads and writes go straight to that DAO. SynchQuery fetches the full list,
 * upserts it row by row, and hands the parsed list to the caller. Nothing here filters by user.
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

public class ContactUies extends DataProvider<ContactUs> {
    public static  ContactUies instance;
    /**
     * Static and assigned only inside Instance, so DAO calls need Instance to have been called at
     * least once.
     */
    public static  ContactUsDao Dao;
    private static Context mContext;
    /**
     * Keeps the first context it is given; later calls return the existing singleton and ignore
     * their argument.
     */
    public static ContactUies Instance(Context context) {
        if(instance==null){
            if(mContext==null){
                mContext= context;
            }
            instance=new com.web.aplus100.Front.dao.ContactUies(mContext);
            DaoSession daoSession=HBApplication.getDaoSession(mContext);
            instance.Dao= daoSession.getContactUsDao();
        }
        return instance;
    }
    public ContactUies(Context context) {
        super(context);
    }

    @Override
    public void Save(ContactUs item) {
        // Insert with no existence check; SynchQuery uses IsExistByID to choose between this and
        // Update.
        Dao.insert(item);
    }

    @Override
    public List<ContactUs> GetToList() {
        // With no where clause, every stored contact entry is returned.
        QueryBuilder<ContactUs> qBuilder = Dao.queryBuilder();
        return qBuilder.list();
    }

    @Override
    public boolean IsExistByID(Integer id) {
        QueryBuilder<ContactUs> queryBuilder = Dao.queryBuilder();
        queryBuilder.where(ContactUsDao.Properties.Id.eq(id));
        return queryBuilder.buildCount().count() > 0 ? true : false;
    }

    @Override
    public void DeleteByID(Integer id) {
        QueryBuilder<ContactUs> queryBuilder = Dao.queryBuilder();
        DeleteQuery<ContactUs> dQuery=queryBuilder.where(ContactUsDao.Properties.Id.eq(id)).buildDelete();
        // Removes the row in SQL while entities already loaded stay in the DAO's identity scope.
        dQuery.executeDeleteWithoutDetachingEntities();
    }

    @Override
    public void DeleteAll() {
        Dao.deleteAll();
    }

    @Override
    public void Delete(ContactUs item) {
        Dao.delete(item);
    }

    @Override
    public ContactUs GetByID(Integer id) {
        // Goes through loadByRowId, so the Integer is treated as the SQLite row id.
        return Dao.loadByRowId(id.intValue());
    }

    @Override
    public void Save(List<ContactUs> items) {
        // Items are inserted one call at a time with no surrounding transaction.
        for (ContactUs item :items)
        {
            Save(item);
        }
    }

    @Override
    public void Update(ContactUs item) {
        Dao.update(item);
    }

    @Override
    public void Update(List<ContactUs> items) {
        for (ContactUs item :items)
        {
            Update(item);
        }
    }
    //查询数据
    public synchronized void SynchQuery(final IRequest<List<ContactUs>> request) {
        String url=DataConnectURL+"QueryContactUs";
        try {
            JsonArrayPostRequest jsonArrayRequest = new JsonArrayPostRequest(
                    url,"{}",
                    new Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray response) {
                            Gson gson = new Gson();
                            try {
                                List<ContactUs> retList = gson.fromJson(response.toString(), new TypeToken<List<ContactUs>>() {
                                }.getType());
                                for (ContactUs contactUs : retList) {
                                    if (IsExistByID(contactUs.getId().intValue())) {
                                        Update(contactUs);
                                    } else {
                                        Save(contactUs);
                                    }
                                }
                                // Reached only after every entry is stored. If a write throws part
                                // way, Failure(null) follows and the earlier rows remain saved.
                                request.Success(retList);
                            } catch (Exception e) {
                                request.Failure(null);
                            }
                        }
                    },new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    request.Failure(null);
                }
            });
            HBApplication.Instance().addToRequestQueue(jsonArrayRequest);
        }
        catch (Exception e)
        {
            request.Failure(null);
        }
    }

    @Override
    public String ControllerFlag() {
        // Yields "News/New".
        return TextUtils.join("/",new String[]{"News","New"});
    }
}
