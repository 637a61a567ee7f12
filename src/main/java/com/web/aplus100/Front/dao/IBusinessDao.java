package com.web.aplus100.Front.dao;

import java.util.List;

/**
 * Common contract for local entity stores. Ids here are Integer, while the entities above use Long
 * keys, so callers narrow or widen between the two.
 */
public  interface IBusinessDao<T>
{
    /**
     * 查询所有实体对象
     * @return
     */
     List<T> GetToList();

    /**
     * 根据实体主键判断此对象是否存在
     * @param id
     * @return
     */
     boolean IsExistByID(Integer id);

    /**
     * 根据主键删除实体对象
     * @param id
     */
     void DeleteByID(Integer id);

    /**
     * 删除所有实体对象
     */
     void DeleteAll();

    /**
     * 删除实体对象
     * @param item
     */
     void Delete(T item);

    /**
     * 根据主键获取实体对象
     * @param id
     * @return
     */
    T GetByID(Integer id);

    /**
     * 保存实体对象集合
     * @param items
     */
    void Save(List<T> items);

    /**
     * 保存实体对象
     * @param item
     */
    void Save(T item);

    /**
     * 更新实体对象
     * @param item
     */
    void Update(T item);

    /**
     * 更新实体对象集合
     * @param items
     */
    void Update(List<T> items);

    void  Query();
}
