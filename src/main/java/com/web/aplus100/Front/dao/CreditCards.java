/*
 * Keeps the current user's credit cards in a local greenDAO table aligned with the server and
 * forwards card payments. A lazily built singleton owns a static DAO used by every local read and
 * write. SynchQuery, SynchSave and SynchDelete each post a small JSON body and receive a card list
 * back, which ResultLoad applies to the local table before Success fires. SynchPay checks only the
 * server's result string and leaves local data unchanged. Local reads are scoped to the user ID
 * that CustomerUsers reports.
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
import com.dortarex.data.JsonObjectPostRequest;
import com.dortarex.publicfunction.ListCollection;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.dao.query.DeleteQuery;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CreditCards extends DataProvider<CreditCard> {
   public static  CreditCards instance;
   /**
    * Static and assigned only by Instance through the instance reference, so every DAO method
    * needs Instance to have run first.
    */
   public static  CreditCardDao Dao;
   private static Context mContext;
   /**
    * Keeps the first context it receives; once the singleton exists, the argument is ignored.
    */
   public static CreditCards Instance(Context context) {
      if(instance==null){
         if(mContext==null){
            mContext= context;
         }
         instance=new com.web.aplus100.Front.dao.CreditCards(mContext);
         DaoSession daoSession=HBApplication.getDaoSession(mContext);
         instance.Dao= daoSession.getCreditCardDao();
      }
      return instance;
   }

   /**
    * Package-private, so code outside this package reaches the provider only through Instance.
    */
   CreditCards(Context context) {
      super(context);
   }

   @Override
   public void Save(CreditCard item) {
      // Inserts with no check for an existing Id; ResultLoad checks IsExistByID first and routes
      // known cards to Update.
      Dao.insert(item);
   }

   @Override
   public List<CreditCard> GetToList() {
      QueryBuilder<CreditCard> qBuilder = Dao.queryBuilder();
      // Limits the list to the current user, which also bounds what ResultLoad compares against
      // the server list.
      qBuilder.where(CreditCardDao.Properties.UserID.eq(CustomerUsers.Instance(mContext).getUserID()));
      return qBuilder.list();
   }

   @Override
   public boolean IsExistByID(Integer id) {
      QueryBuilder<CreditCard> queryBuilder = Dao.queryBuilder();
      queryBuilder.where(CreditCardDao.Properties.Id.eq(id));
      return queryBuilder.buildCount().count() > 0 ? true : false;
   }

   @Override
   public void DeleteByID(Integer id) {
      QueryBuilder<CreditCard> queryBuilder = Dao.queryBuilder();
      DeleteQuery<CreditCard> dQuery=queryBuilder.where(CreditCardDao.Properties.Id.eq(id)).buildDelete();
      // Rows are removed in SQL without detaching entities already loaded into the DAO's identity
      // scope.
      dQuery.executeDeleteWithoutDetachingEntities();
   }

   @Override
   public void DeleteAll() {
      Dao.deleteAll();
   }

   @Override
   public void Delete(CreditCard item) {
      Dao.delete(item);
   }
   /**
    * Each card is deleted by its own DAO call; an empty list deletes nothing.
    */
   public void Delete(List<CreditCard> items) {
      for (CreditCard item :items)
      {
         Delete(item);
      }
   }

   @Override
   public CreditCard GetByID(Integer id) {
      // Goes through loadByRowId, so the Integer is treated as the SQLite row id; a null id throws
      // on intValue.
      return Dao.loadByRowId(id.intValue());
   }

   @Override
   public void Save(List<CreditCard> items) {
      for (CreditCard item :items)
      {
         Save(item);
      }
   }

   @Override
   public void Update(CreditCard item) {
      Dao.update(item);
   }

   @Override
   public void Update(List<CreditCard> items) {
      for (CreditCard item :items)
      {
         Update(item);
      }
   }
   /**
    * Posts {"UserID":<id>} to QueryCreditCardJson and applies the returned array through
    * ResultLoad, so the local table follows the server's list. Success(true) fires only after
    * ResultLoad finishes, and a parse or database error reports Failure(false).
    */
   public synchronized void SynchQuery( final IRequest<Boolean> request) {
      String url = DataConnectURL + "QueryCreditCardJson";
      JsonObject json = new JsonObject();
      // The ID is boxed as a Long, so Gson writes it as a JSON number.
      json.addProperty("UserID", Long.valueOf(CustomerUsers.Instance(mContext).getUserID()));
      Gson gson = new Gson();
      try {
         JsonArrayPostRequest jsonArrayRequest = new JsonArrayPostRequest(
                 url, gson.toJson(json),
                 new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                       Gson gson = new Gson();
                       try {
                          List<CreditCard> retList = gson.fromJson(response.toString(), new TypeToken<List<CreditCard>>() {
                          }.getType());
                          ResultLoad(retList);
                          if(request!=null){
                             request.Success(true);
                          }
                       } catch (Exception e) {
                          if(request!=null){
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
         HBApplication.Instance().addToRequestQueue(jsonArrayRequest);
      } catch (Exception e) {
         request.Failure(false);
      }
   }
   /**
    * Reconciles the local table with a server list in two steps. First it deletes whatever
    * ListCollection.diff returns for the current user's local cards against retList. Then it
    * updates each server card whose Id exists and inserts the rest. Because the delete runs first,
    * any card the diff yields that is also in retList is inserted again by the loop. An empty
    * retList leaves only the delete step, and a card with a null Id throws into the calling
    * listener's catch.
    */
   public void ResultLoad(List<CreditCard> retList)
   {
      List<CreditCard> cur=GetToList();
      List<CreditCard> subtract=ListCollection.diff(cur,retList);
      Delete(subtract);
      for (CreditCard card : retList) {
         if (IsExistByID(card.getId().intValue())) {
            Update(card);
         } else {
            Save(card);
         }
      }
   }
   /**
    * Posts the user ID, info and name to SaveCreditCard. The reply is a card list that goes
    * through ResultLoad, so the new card appears locally only if the server includes it. gson is
    * final because the anonymous listener reuses it.
    */
   public synchronized void SynchSave(final String info,final String name,  final IRequest<Boolean> request) {
      String url = DataConnectURL + "SaveCreditCard";
      try {
         final Gson gson = new Gson();
         JsonObject jsonObject = new JsonObject();
         jsonObject.addProperty("UserID", Long.valueOf(CustomerUsers.Instance(mContext).getUserID()));
         jsonObject.addProperty("Info", info);
         jsonObject.addProperty("name", name);
         JsonArrayPostRequest jsonArrayRequest = new JsonArrayPostRequest(
                 url, gson.toJson(jsonObject),
                 new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                       try {
                          List<CreditCard> retList = gson.fromJson(response.toString(), new TypeToken<List<CreditCard>>() {
                          }.getType());
                          ResultLoad(retList);
                          if(request!=null){
                             request.Success(true);
                          }
                       } catch (Exception e) {
                          if(request!=null){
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
         HBApplication.Instance().addToRequestQueue(jsonArrayRequest);
      } catch (Exception e) {
         request.Failure(false);
      }
   }
   /**
    * Sends the user ID and info to PayCreditCard and decides the outcome from the "result" string
    * alone. Android's getString coerces non-string values, so a numeric 0 arrives as "0" and
    * counts as success; only an empty string or a missing key fails. request is called without a
    * null check on every path, so it must not be null.
    */
   public synchronized void SynchPay(String info, final IRequest<Boolean> request) {
      String url = DataConnectURL + "PayCreditCard";
      try {
         Gson gson = new Gson();
         JsonObject jsonObject = new JsonObject();
         jsonObject.addProperty("UserID", Long.valueOf(CustomerUsers.Instance(mContext).getUserID()));
         jsonObject.addProperty("Info", info);
         JsonObjectPostRequest jsonObjectPostRequest = new JsonObjectPostRequest(
                 url, gson.toJson(jsonObject),
                 new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                       try {
                           String ret=response.getString("result");
                          if(!TextUtils.isEmpty(ret)){
                             request.Success(true);
                          }
                          else {
                             request.Failure(false);
                          }
                       } catch (Exception e) {
                          request.Failure(false);
                       }
                    }
                 }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
               request.Failure(false);
            }
         });
         // The inherited Timeout is the only attempt's limit: a retry would post the same payment
         // body again.
         jsonObjectPostRequest.setRetryPolicy(new DefaultRetryPolicy(
                 Timeout,
                 0,
                 1.0F));
         HBApplication.Instance().addToRequestQueue(jsonObjectPostRequest);
      } catch (Exception e) {
         request.Failure(false);
      }
   }
   /**
    * Posts {"ID":<id>} to DeleteCreditCard. The card leaves the local table only when ResultLoad
    * applies the returned list, not through a direct local delete.
    */
   public synchronized void SynchDelete(int id, final IRequest<Boolean> request) {
      String url = DataConnectURL + "DeleteCreditCard";
      try {
         final Gson gson = new Gson();
         JsonObject jsonObject = new JsonObject();
         jsonObject.addProperty("ID", Integer.valueOf(id));
         JsonArrayPostRequest jsonArrayRequest = new JsonArrayPostRequest(
                 url, gson.toJson(jsonObject),
                 new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                       try {
                          List<CreditCard> retList = gson.fromJson(response.toString(), new TypeToken<List<CreditCard>>() {
                          }.getType());
                          ResultLoad(retList);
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
               if(request!=null){
                  request.Failure(false);
               }
            }
         });
         HBApplication.Instance().addToRequestQueue(jsonArrayRequest);
      } catch (Exception e) {
         request.Failure(false);
      }
   }

   @Override
   public String ControllerFlag() {
      // Yields "Customer/CreditCard".
      return TextUtils.join("/",new String[]{"Customer","CreditCard"});
   }
}
