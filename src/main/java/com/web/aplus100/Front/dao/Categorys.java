/*
 * Keeps a local greenDAO table of Category records and refreshes it from the server. Instance must
 * run first, because it sets the static Dao that every CRUD method uses. SynchQuery posts an empty
 * JSON object, upserts each returned category by Id and reports true or false through the
 * callback.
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

public class Categorys extends DataProvider<Category> {
    public static Categorys instance;
    public static CategoryDao Dao;
    /**
     * Holds the first non-null context passed to Instance, which is then used for the DAO session.
     */
    private static Context mContext;

    public static Categorys Instance(Context context) {

        if (instance == null) {

            if (mContext == null)
                mContext = context;

            instance = new Categorys(mContext);

            DaoSession daoSession = HBApplication.getDaoSession(mContext);

            Dao = daoSession.getCategoryDao();

        }
        return instance;
    }

    public Categorys(Context context) {
        super(context);
    }

    @Override
    public void Save(Category item) {
        Dao.insert(item);
    }

    @Override
    public List<Category> GetToList() {
        QueryBuilder<Category> qBuilder = Dao.queryBuilder();
        return qBuilder.list();
    }

    @Override
    public boolean IsExistByID(Integer id) {
        QueryBuilder<Category> queryBuilder = Dao.queryBuilder();
        queryBuilder.where(CategoryDao.Properties.Id.eq(id));
        // A count above 0 makes SynchQuery update the row instead of inserting it.
        return queryBuilder.buildCount().count() > 0;
    }

    @Override
    public void DeleteByID(Integer id) {

        QueryBuilder<Category> queryBuilder = Dao.queryBuilder();
        DeleteQuery<Category> dQuery = queryBuilder.where(CategoryDao.Properties.Id.eq(id)).buildDelete();
        // Rows are removed in SQL, but loaded entities stay in the DAO's identity scope.
        dQuery.executeDeleteWithoutDetachingEntities();
    }

    @Override
    public void DeleteAll() {
        Dao.deleteAll();
    }

    @Override
    public void Delete(Category item) {
        Dao.delete(item);
    }

    @Override
    public Category GetByID(Integer id) {
        // Uses the SQLite rowid, not the Id property that IsExistByID filters on.
        return Dao.loadByRowId(id);
    }

    @Override
    public void Save(List<Category> items) {
        // One insert per item with no transaction; a failure keeps the items inserted before it.
        for (Category item : items) {
            Save(item);
        }
    }

    @Override
    public void Update(Category item) {
        Dao.update(item);
    }

    @Override
    public void Update(List<Category> items) {
        for (Category item : items) {
            Update(item);
        }
    }

    /**
     * Downloads every category with an empty "{}" body and no retry policy, so Volley's defaults
     * apply.
     */
    public synchronized void SynchQuery(final IRequest<Boolean> request) {

        String url = DataConnectURL + "GeCategoryJson";
        try {
            JsonArrayPostRequest jsonArrayRequest = new JsonArrayPostRequest(url, "{}",
                    new Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray response) {
                            Gson gson = new Gson();
                            try {
                                // TypeToken keeps the element type so Gson returns Category
                                // objects, not maps.
                                List<Category> retList = gson.fromJson(response.toString(), new TypeToken<List<Category>>() {
                                }.getType());
                                for (Category category : retList) {
                                    // A category with a null Id throws, ending in Failure(false)
                                    // after earlier ones are stored.
                                    if (IsExistByID(category.getId().intValue())) {
                                        Update(category);
                                    } else {
                                        Save(category);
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
            // Covers errors thrown while building or queuing the request.
            request.Failure(false);
        }

    }

    @Override
    public String ControllerFlag() {
        // Joins to "Waybills/Waybill".
        return TextUtils.join("/", new String[]{"Waybills", "Waybill"});
    }

}
