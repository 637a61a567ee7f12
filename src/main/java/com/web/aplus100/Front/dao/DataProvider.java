package com.web.aplus100.Front.dao;

import android.content.Context;

import com.dortarex.data.HttpConnection;

import java.util.List;

public abstract class DataProvider<T> implements IBusinessDao<T> {


    /**
     * Subclasses store the context given to their Instance() methods here. It is used to reach the
     * shared HTTP connection helper.
     */
    public Context context;

    /**
     * Value in milliseconds. The providers use it as the per-attempt timeout of their retry
     * policies.
     */
    public int Timeout = 20000;//20s

    public abstract String ControllerFlag();

    public String DataConnectURL  ;

    public DataProvider(Context context)
    {
        this.context =context;
        // ControllerFlag() is called here before subclass fields are initialized, so
        // implementations must not read instance fields. With "Waybills/Waybill", endpoint names
        // are appended after "<ServerUrl>/Waybills/Waybill/".
        this.DataConnectURL = DataProviderConnecting() + "/" + ControllerFlag() + "/";
    }

    public String DataProviderConnecting(){
        return HttpConnection.Instance(context).GetConectionString();
    }



    public abstract void Save(T item);
    public abstract void Save(List<T> items);
    public abstract void Update(T item);
    public abstract void Update(List<T> items);
    public abstract List<T> GetToList();
    public abstract boolean IsExistByID(Integer id);
    public abstract T GetByID(Integer id);
    public abstract void DeleteByID(Integer id);
    public abstract void DeleteAll();
    public abstract void Delete(T item);

    public  void Query(){}

}
