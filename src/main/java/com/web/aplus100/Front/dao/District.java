/*
 * Plain record for one district: a Long id plus a name and integer root, parent and depth values,
 * set either through the five-argument constructor or the setters. Districts reads and writes it
 * through DistrictDao, and a default Gson fills it from server JSON by matching keys to these
 * exact field names, so renaming a field changes which JSON key it reads.
 */
package com.web.aplus100.Front.dao;

public class District
{
    private Long id;
    private String Name;
    private Integer RootID;
    private Integer ParentID;
    private Integer Depth;

    public District()
    {

    }

    public District(Long id)
    {
        this.id=id;
    }

    public District(Long id, String Name, Integer RootID, Integer ParentID, Integer Depth)
    {
        this.id=id;
        this.Name=Name;
        this.RootID=RootID;
        this.ParentID=ParentID;
        this.Depth=Depth;
    }
    public Long getId()
    {
        return id;
    }

    public void setId(Long id)
    {
        this.id=id;
    }
    public String getName()
    {
        return Name;
    }

    public void setName(String Name)
    {
        this.Name=Name;
    }
    public Integer getRootID()
    {
        return RootID;
    }

    public void setRootID(Integer RootID)
    {
        this.RootID = RootID;
    }
    public Integer getParentID()
    {
        return ParentID;
    }

    public void setParentID(Integer ParentID)
    {
        this.ParentID = ParentID;
    }
    public Integer getDepth()
    {
        return Depth;
    }

    public void setDepth(Integer Depth)
    {
        this.Depth = Depth;
    }

}
