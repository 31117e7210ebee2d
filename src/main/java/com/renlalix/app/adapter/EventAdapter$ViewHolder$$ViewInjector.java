/*
 * Empty public class with a no-argument constructor and no state.
 */
package com.renlalix.app.adapter;

public class EventAdapter$ViewHolder$$ViewInjector
{
    public EventAdapter$ViewHolder$$ViewInjector()
    {
    }
}
