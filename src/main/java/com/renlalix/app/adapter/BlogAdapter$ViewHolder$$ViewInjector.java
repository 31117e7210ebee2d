/*
 * Empty public class with a no-argument constructor and no state.
 */
package com.renlalix.app.adapter;

public class BlogAdapter$ViewHolder$$ViewInjector
{
    public BlogAdapter$ViewHolder$$ViewInjector()
    {
    }
}
