package com.cyvotia.app151983;

import android.content.Context;

import com.cyvotia.app151983.error.ErrorReporter;
import com.cyvotia.app151983.modules.AdsModule;
import com.cyvotia.app151983.modules.ConfigModule;
import com.cyvotia.app151983.modules.ConnectivityModule;
import com.cyvotia.app151983.modules.DatabaseModule;
import com.cyvotia.app151983.modules.DisplayModule;
import com.cyvotia.app151983.modules.FeedModule;
import com.cyvotia.app151983.modules.FlurryModule;
import com.cyvotia.app151983.modules.ImageModule;
import com.cyvotia.app151983.modules.Lifecycle;
import com.cyvotia.app151983.modules.MessageRouterModule;
import com.cyvotia.app151983.modules.NavigationModule;
import com.cyvotia.app151983.modules.SessionModule;
import com.cyvotia.app151983.modules.StatsModule;
import com.cyvotia.app151983.modules.StorageModule;
import com.cyvotia.app151983.modules.ViewSwitcherModule;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class ServiceManager implements Lifecycle
{    
    private static ServiceManager instance = new ServiceManager();
    
    public static int KEY_LOG_MANAGER = 10;
    private static int KEY_DEVICE_INFO = 20;
    private static int KEY_SETTINGS = 30;
    private static int KEY_NETWORK = 40;
    private static int KEY_IMAGE_LOADER = 50;
    private static int KEY_FEED = 60;
    private static int KEY_PLAYER = 70;
    private static int KEY_MAP = 80;
    private static int KEY_ALBUM = 90;
    private static int KEY_STORAGE = 100;
    private static int KEY_LOCATION = 110;
    private static int KEY_SECTIONS = 120;
    private static int KEY_ANALYTICS = 130;
    private static int KEY_UPDATE = 140;
    
    private Map services = new TreeMap();
    private List startOrder = (List) Collections.synchronizedList(new LinkedList());
    private List stopOrder = (List) Collections.synchronizedList(new LinkedList());
    private boolean initialized = false;

	/**
     * This is singleton; constructor is private. 
     */
    private ServiceManager () {}
    
    public static ServiceManager getInstance() {
        if ( !instance.initialized ) {
            ServiceManager inst = ServiceManager.instance;
            
            inst.register( KEY_LOG_MANAGER,		new StatsModule() );
            inst.register( KEY_DEVICE_INFO,		new DisplayModule() );
            inst.register( KEY_SETTINGS,		new ConfigModule() );
            inst.register( KEY_NETWORK,			new SessionModule() );
            inst.register( KEY_IMAGE_LOADER,	new ImageModule() );
            inst.register( KEY_ANALYTICS,		new DatabaseModule() );
            inst.register( KEY_FEED,			new MessageRouterModule() );
            inst.register( KEY_PLAYER,			new NavigationModule() );
            inst.register( KEY_MAP,				new AdsModule() );
            inst.register( KEY_ALBUM,			new FlurryModule() );
            inst.register( KEY_STORAGE,			new ViewSwitcherModule() );
            inst.register( KEY_LOCATION,		new StorageModule() );
            inst.register( KEY_SECTIONS,		new ConnectivityModule() );
            inst.register( KEY_UPDATE,			new FeedModule() );
            
            inst.initialized = true;
        }
        return instance;
    }
    
    /**
     * ServiceManager is always enabled.
     */
    @Override
    public boolean isEnabled() {
    	return true;
    }
    
    public StatsModule getLogManager() {
        return ( StatsModule ) getService( KEY_LOG_MANAGER );
    }
    
    public DisplayModule getDeviceInfo() {
        return ( DisplayModule ) getService( KEY_DEVICE_INFO );
    }

    public ConfigModule getSettings() {
        return ( ConfigModule ) getService( KEY_SETTINGS );
    }
    
    public SessionModule getNetwork() {
        return ( SessionModule ) getService( KEY_NETWORK );
    }
    
    public ImageModule getImageLoader() {
        return ( ImageModule ) getService( KEY_IMAGE_LOADER );
    }

    public MessageRouterModule getFeed() {
    	return ( MessageRouterModule ) getService( KEY_FEED );
    }
    
    public NavigationModule getPlayer() {
    	return ( NavigationModule ) getService( KEY_PLAYER );
    }
    
    public AdsModule getMap() {
    	return ( AdsModule ) getService( KEY_MAP );
    }
    
    public FlurryModule getAlbum() {
    	return ( FlurryModule ) getService( KEY_ALBUM );
    }
    
    public ViewSwitcherModule getStorage() {
    	return ( ViewSwitcherModule ) getService( KEY_STORAGE );
    }
    
    public StorageModule getLocation() {
    	return ( StorageModule ) getService( KEY_LOCATION );
    }
    
    public ConnectivityModule getSections() {
    	return ( ConnectivityModule ) getService( KEY_SECTIONS );
    }
    
    public DatabaseModule getAnalytics() {
    	return ( DatabaseModule ) getService( KEY_ANALYTICS );
    }
    
    public FeedModule getUpdate() {
    	return ( FeedModule ) getService( KEY_UPDATE );
    }
    
    /**
     * Adds a service to the list.
     */
    private void register( int key, Lifecycle service ) {
        services.put( key, service );
        startOrder.add( service );
    }
    
    /**
     * @return service for key, if someone stopped service then return null. 
     */
    public Lifecycle getService( int key ) {
        return ( Lifecycle ) services.get( key );
    }

    /**
     * Creates all services in the order they were added.  Services are
     * created only if they are enabled.
     */
    @Override
    public synchronized void start( Context c ) {
    	stopOrder.clear();
        stopOrder.addAll( startOrder );
        Collections.reverse( stopOrder );
        
    	Iterator i = startOrder.iterator();
        while ( i.hasNext() ) {
        	Lifecycle svc = ( Lifecycle ) i.next();
        	try {
	            if ( svc.isEnabled() ) {
	                StatsModule.getTracker().info( "Creating " + svc.getClass().getSimpleName() );
	                svc.start( c );
	            }
        	} catch ( Exception e ) {
        		ErrorReporter.report( e );
        	}
        }
        
        StatsModule.getTracker().info( "System Manager Created" );
    }
        
    /**
     * Stops all services in reverse order they were added and clears the registry.
     */
    @Override
    public synchronized void stop( Context c ) {    	
    	Iterator i = stopOrder.iterator();
        while ( i.hasNext() ) {
        	Lifecycle svc = ( Lifecycle ) i.next();
        	try {
	            if ( svc.isEnabled() ) {
	                StatsModule.getTracker().info( "Destroying " + svc.getClass().getSimpleName() );
	                svc.stop( c );
	            }
        	} catch ( Exception e ) {
        		ErrorReporter.report( e );
        	}
        }
        
        services.clear();
        startOrder.clear();
        initialized = false;
        
        StatsModule.getTracker().info( "System Manager Destroyed" );            
    }

    @Override
    public synchronized void onStart( Context c ) {
        Iterator i = startOrder.iterator();
        while ( i.hasNext() ) {
        	Lifecycle svc = ( Lifecycle ) i.next();
        	try {
	            if ( svc.isEnabled() ) {
	                svc.onStart( c );
	            }
        	} catch ( Exception e ) {
        		ErrorReporter.report( e );
        	}
        }
    }
    
    @Override
    public synchronized void onStop( Context c ) {
        Iterator i = startOrder.iterator();
        while ( i.hasNext() ) {
        	Lifecycle svc = ( Lifecycle ) i.next();
        	try {
	            if ( svc.isEnabled() ) {
	                svc.onStop( c );
	            }
        	} catch ( Exception e ) {
        		ErrorReporter.report( e );
        	}
        }
    }
    
    @Override
    public synchronized void onPause( Context c ) {
        Iterator i = startOrder.iterator();
        while ( i.hasNext() ) {
        	Lifecycle svc = ( Lifecycle ) i.next();
        	try {
	            if ( svc.isEnabled() ) {
	                svc.onPause( c );
	            }
        	} catch ( Exception e ) {
        		ErrorReporter.report( e );
        	}
        }
    }
    
    @Override
    public synchronized void onResume( Context c ) {
        Iterator i = startOrder.iterator();
        while ( i.hasNext() ) {
        	Lifecycle svc = ( Lifecycle ) i.next();
        	try {
	            if ( svc.isEnabled() ) {
	                svc.onResume( c );
	            }
        	} catch ( Exception e ) {
        		ErrorReporter.report( e );
        	}
        }
    }
}
