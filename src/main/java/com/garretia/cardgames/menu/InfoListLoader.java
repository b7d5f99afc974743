/*
 * Fills a paged panel with app entries fetched through RemoteConfigManager. refreshContent, while
 * the inherited active flag is false, registers this object as a config listener and schedules an
 * InfoLoadTimerCallback to fire after 0.5 seconds. That callback asks the manager to load the
 * list, and the result arrives in onMoreAppsLoaded. onMoreAppsLoaded deregisters, turns each
 * ParseObject into an AppItemPanel, hands the list to setItems and sets active, so later refreshes
 * skip the fetch. The other three listener callbacks do nothing here.
 */
package com.garretia.cardgames.menu;

import com.garretia.cardgames.CGMainActivity;
import com.garretia.cardgames.helper.AbstractPagedPanel;
import com.garretia.cardgames.manager.RemoteConfigManager;
import com.garretia.cardgames.manager.RemoteConfigListener;
import com.garretia.cardgames.session.AppItemPanel;
import com.parse.ParseObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.Entity;

public class InfoListLoader extends AbstractPagedPanel implements RemoteConfigListener
{
    public InfoListLoader(Entity parent, float posX, float posY, float width, float height)
    {
        super(parent, posX, posY, width, height);
    }
    
    @Override
    public void refreshContent()
    {
        // Each call made while active is still false registers again and schedules another timed
        // load, including calls made before the first result has arrived.
        if( active == false )
        {
            // register to get the items loaded event
            RemoteConfigManager.getInstance().addListener(this);
            
            // Start loading the items after half a second
            CGMainActivity.getInstance().getEngine().registerUpdateHandler( new TimerHandler( 0.5f, new InfoLoadTimerCallback(this) ) );
        }
        // The page position goes back to 0 on every refresh, whether or not a load is started.
        currentIndex = 0;
    }
    
    @Override
    public void release()
    {
        // The listener is removed here too, so a panel released before the list arrives is taken
        // off the listener list.
        RemoteConfigManager.getInstance().removeListener(this);
        super.release();
    }

    @Override
    public void onConfigLoaded()
    {
    }

    @Override
    public void onThemesLoaded()
    {
    }

    @Override
    public void onDecksLoaded()
    {
    }

    @SuppressWarnings({ "rawtypes", "unchecked" })
    @Override
    public void onMoreAppsLoaded(List items)
    {
        // deregister from getting the items loaded event
        RemoteConfigManager.getInstance().removeListener(this);
        
        // set items and loading state
        List apps = new ArrayList();
        
        // A null list leaves apps empty, but setItems still runs and active still becomes true, so
        // the next refresh starts no new fetch.
        if( items != null )
        {
            for( int i=0; i<items.size(); i++ )
            {
                ParseObject remoteConfig = (ParseObject)items.get(i);
                AppItemPanel entity = null;
                
                {
                	String itName = remoteConfig.getString( "nameIT" );
                	String itDescription = remoteConfig.getString("typeIT");
                	
                	// Only a default language that upper-cases to IT keeps the Italian fields: it
                	// becomes IT and keeps nameIT and typeIT, while en or fr switch to nameEN and
                	// typeEN.
                	if( !Locale.getDefault().getLanguage().toUpperCase().equals("IT") )
                	{
                		itName = remoteConfig.getString("nameEN");
                		itDescription = remoteConfig.getString("typeEN");
                	}
                		            	
	                // The loop index i is the first argument, so entries are numbered in the order
	                // the manager returned them.
	                entity = new AppItemPanel
	                        (
	                                i,
	                                itName,
	                                itDescription,
	                                remoteConfig.getString( "image" ),
	                                remoteConfig.getString( "url" )
	                        );
                }                
                if( entity != null )
                {
                    apps.add( entity );
                }
            }
        }
        setItems(apps);
        active = true;
    }
}
