/*
 * Shows one newspaper website in a WebView, chosen by the "nombre" and "tipo" extras that the list
 * fragment sends. onCreate sets up the transitions, WebView settings and clients, then loads the
 * URL for that pair from string resources. Loading progress appears as the title "Cargando..." and
 * as a refresh spinner until it reaches 100. The action bar is shown only at the top of the page.
 * The menu shares or reloads the current URL. The lifecycle methods pause, resume, save, restore
 * and destroy the WebView.
 */
package com.DRANEZA.colombia.Main;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.transition.Explode;
import android.transition.Transition;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.DRANEZA.colombia.R;

import java.lang.reflect.InvocationTargetException;

public class WebViewActivity extends AppCompatActivity  {
	 private String name; //NOMBRE DE LA PAGINA WEB A CARGAR
	 /**
	  * Holds the page name so it can be put back as the title after onProgressChanged has replaced
	  * it while loading.
	  */
	 private String title; //TITULO DE LA PAGINA 
	 private ObservableWebView webPage;  //WEBVIEW QUE CARGA LAS PAGINAS
	 private SwipeRefreshLayout swipeLayout;
	 /**
	  * Selects the inner switch in cargar_web: 0 for general papers, 1 for sports sites.
	  */
	 private int tipo=0;  //VARIABLE QUE CONTIENE EL TIPO DE WEB A CARGAR     

	    protected void onCreate(Bundle savedInstanceState) {
	    	// A window feature must be requested before any content is added, so this comes before
	    	// super.onCreate and setContentView.
	    	getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
	        super.onCreate(savedInstanceState);
			// Explode and window transitions exist only from Lollipop on, so older versions skip
			// this block.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				Transition mTransition = new Explode();
				mTransition.setStartDelay(300);
				mTransition.setDuration(500);
				getWindow().setEnterTransition(mTransition);
				getWindow().setExitTransition(mTransition);
			}

	        setContentView(R.layout.activity_webview);	        
	        getSupportActionBar();
	        
	        /////INICIALIZAR ELEMENTOS
	        swipeLayout = findViewById(R.id.swipe_container);
	        swipeLayout.setColorScheme(R.color.red1,
	                R.color.red2,
	                R.color.red3,
	                R.color.red4);
	        // The swipe layout is disabled so a pull gesture does nothing; it is used only as a
	        // loading spinner through setRefreshing.
	        swipeLayout.setEnabled(false);
	        webPage = findViewById(R.id.webPage);
	        
	        /////RECUPERAR PARAMETROS DEL INTENT
			name = getIntent().getExtras().getString("nombre");
			tipo = getIntent().getExtras().getInt("tipo"); 

			getSupportActionBar().setTitle(name);			
			title = getSupportActionBar().getTitle().toString();   //Cargar titulo que luego sera puesto cuando la carga se termine
			        

	        /////CONFIGURACION DE LOS WEBVIEW
			webPage.getSettings().setBuiltInZoomControls(true);  
			webPage.getSettings().setSupportZoom(true);	
			webPage.getSettings().setUseWideViewPort(true);
			webPage.getSettings().setLoadWithOverviewMode(true);
			webPage.getSettings().setJavaScriptEnabled(true);
			webPage.getSettings().setDomStorageEnabled(true);
			
		    webPage.setWebChromeClient(new WebChromeClient() {	
		    	
		    	//Cuando se esta cargando la pagina dar mensaje de "CARGANDO"
		    	//Habilitar icono de carga propio de la version
		    	//Cuando ya cargo despliega el titulo y se inhabilita el icono de carga girando
		    	public void onProgressChanged(WebView view, int progress)
		    	{   				   			
		    		// Runs on every progress update, so the loading title and spinner stay in
		    		// place until a call reports exactly 100.
		    		getSupportActionBar().setTitle("Cargando...");
		    		swipeLayout.setRefreshing(true);
		    		if(progress == 100)
		    		{
		    			getSupportActionBar().setTitle(title);
		    			swipeLayout.setRefreshing(false);				
		    		}		    		
		    	}
		    	
		    });// FIN WEBCHROMECLIENT

            webPage.setWebViewClient(new WebViewClient() {
               // Loads each link in this same WebView, so navigation stays inside the activity and
               // adds to its history for the back button.
               public boolean shouldOverrideUrlLoading(WebView view, String url) {

                  view.loadUrl(url);

                  return false;
            }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    // Shows the WebView's error description as a short toast; the page itself is
                    // left as it is.
                    Toast.makeText(WebViewActivity.this, description, Toast.LENGTH_SHORT).show();
                }
          });
	    	
	        // After recreation, onRestoreInstanceState brings back the saved WebView history, so a
	        // fresh load happens only on the first creation.
	        if(savedInstanceState == null) 
	        {
	            cargar_web(name, tipo);  //Metodo de carga de la pagina web segun el tipo       
	        }

			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			
			webPage.setOnScrollChangedCallback(new ObservableWebView.OnScrollChangedCallback() {
				  // The action bar is shown only when t is 0 and hidden for any other value.
				  public void onScroll(int l, int t, int oldl, int oldt)
				  {						  
					//En la parte superior de la pagina
					 if(t == 0){
						//Mostrar la barra
						 getSupportActionBar().show();
						
					 }
					 //Ocultar barra
					 else
					 {			            
						 getSupportActionBar().hide();				
					 }
				  }
			});
			
			

	 }//FIN METHOD ONCREATE
	 
	 
	/**
	 * Returns true if either the Wi-Fi or the mobile network reports itself connected; && binds
	 * tighter than ||, so each null check guards its own network only.
	 */
	public static boolean isConnected(Context context) {
		 
		 final ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

		    final android.net.NetworkInfo wifi = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		    final android.net.NetworkInfo mobile = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

		    if (wifi != null && wifi.isConnected() || mobile != null && mobile.isConnected()) {
		        
		    	 return true;
		    } else {
		       
		    	return false;
		    }
		}
	
	/**
	 * A tipo other than 0 or 1, or a name with no case, loads nothing and leaves the WebView
	 * empty. For example, tipo 0 with "El Tiempo" loads the URL in R.string.g_eltiempo.
	 */
	private void cargar_web(String nombre, int tipo) {		
		switch(tipo){
		
			case 0:
				switch(nombre) {
					case "El Colombiano":
						webPage.loadUrl(getResources().getString(R.string.g_elcolombiano));			
						break;
					case "El Espectador":
						webPage.loadUrl(getResources().getString(R.string.g_elespectador));
						break;
					case "El Tiempo":
						webPage.loadUrl(getResources().getString(R.string.g_eltiempo));			
						break;
					case "PubliMetro":
						webPage.loadUrl(getResources().getString(R.string.g_publimetro));			
						break;
					case "La Nación":
						webPage.loadUrl(getResources().getString(R.string.g_lanacion));			
						break;
					case "Diario Extra":
						webPage.loadUrl(getResources().getString(R.string.g_extra));			
						break;
					case "El País":
						webPage.loadUrl(getResources().getString(R.string.g_elpais));			
						break;
					case "El Heraldo":
						webPage.loadUrl(getResources().getString(R.string.g_elheraldo));			
						break;
					case "El Mundo":
						webPage.loadUrl(getResources().getString(R.string.g_elmundo));			
						break;
					case "El Universal":
						webPage.loadUrl(getResources().getString(R.string.g_eluniversal));			
						break;
					case "El Nuevo Siglo":
						webPage.loadUrl(getResources().getString(R.string.g_nuevosiglo));			
						break;
					case "Diario Nacional":
						webPage.loadUrl(getResources().getString(R.string.g_diarionacional));			
						break;
					case "Caracol Radio":
							webPage.loadUrl(getResources().getString(R.string.g_caracol));
						break;
					case "Colombia.com":
							webPage.loadUrl(getResources().getString(R.string.g_colombia));
						break;
					case "HSB Noticias":
							webPage.loadUrl(getResources().getString(R.string.g_hsbnoticias));
						break;
					case "Diario ADN":
							webPage.loadUrl(getResources().getString(R.string.g_adn));
						break;
					case "Portafolio":
							webPage.loadUrl(getResources().getString(R.string.g_portafolio));
						break;
					case "Vanguardia":
							webPage.loadUrl(getResources().getString(R.string.g_vanguardia));
						break;
					case "El Diario":
							webPage.loadUrl(getResources().getString(R.string.g_eldiario));
						break;
					case "La Opinión":
						webPage.loadUrl(getResources().getString(R.string.g_laopinion));
						break;
					case "Diario Semana":
						webPage.loadUrl(getResources().getString(R.string.g_semana));
						break;
					case "La República":
						webPage.loadUrl(getResources().getString(R.string.g_lr));
						break;
					case "La Patria":
						webPage.loadUrl(getResources().getString(R.string.g_lapatria));
						break;

				}//FIN TIPO 0
			break;

			case 1:
				switch(nombre) {
					case "Diario Deportivo":
						webPage.loadUrl(getResources().getString(R.string.d_diariodeportivo));
						break;
					case "AS Colombia":
						webPage.loadUrl(getResources().getString(R.string.d_as));
						break;
					case "Fútbol Red":
						webPage.loadUrl(getResources().getString(R.string.d_futbolred));
						break;
					case "Win Sports":
						webPage.loadUrl(getResources().getString(R.string.d_winsports));
						break;
					case "El Deportivo":
						webPage.loadUrl(getResources().getString(R.string.d_eldeportivo));
						break;
					case "Federación Colombiana de Fútbol":
						webPage.loadUrl(getResources().getString(R.string.d_fcf));
						break;
										
				}//FIN TIPO 1		
			break;
									
		}//FIN SWITCH
		
	}//FIN CARGAR PAGINA
	 
	 //////////////////FUNCIONES DE ANDROID PARA MANEJAR EL CICLO DE VIDA DE LAS ACTIVIDADES  
	 
	@Override
    public void onBackPressed()
    {    				

		// Back moves through the WebView's own history first and leaves the activity only when
		// there is no earlier page.
		if(webPage.canGoBack())    			    		
		{   					
			webPage.goBack();
			Log.i("goBack","true");
		}   					       			        
		else				
		{				
			Log.i("goBack","false");
			super.onBackPressed();
		}

    }//FIN FUNCION
	 
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		 getMenuInflater().inflate(R.menu.menu_web, menu);					    		    			
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	
		// Java matches case labels no matter where they stand, so putting default first still lets
		// compartir and refrescar be handled.
		switch (item.getItemId()) 
	    {
	         default: 
	            return super.onOptionsItemSelected(item);
	                 
	        case R.id.compartir: 
	        	Intent i = new Intent(android.content.Intent.ACTION_SEND);
		        i.setType("text/plain");
		        // Shares the URL currently shown, which may be a page reached by following links
		        // rather than the first one loaded.
		        i.putExtra(android.content.Intent.EXTRA_TEXT, webPage.getUrl());
		        i.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getString(R.string.compartir));
		        startActivity(Intent.createChooser(i, "Compartir"));
	        	return true;
	    	case R.id.refrescar:
	    		// Loads the current URL again instead of returning to the page first opened.
	    		String url = webPage.getUrl();
	    		webPage.loadUrl(url);
	    		return true;
	    	
	    }
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		try {
		    // Calls WebView.onPause through reflection; any reflection exception is caught and
		    // ignored, and then pauseTimers is skipped because it sits later in the same try
		    // block.
		    Class.forName("android.webkit.WebView")
		        .getMethod("onPause", (Class[]) null)
		            .invoke(webPage, (Object[]) null);
		    // pauseTimers applies to every WebView in the process, not only this one, so onResume
		    // has to call resumeTimers.
		    webPage.pauseTimers();
		  } catch(ClassNotFoundException cnfe) {}
		  catch(NoSuchMethodException nsme) {}
		  catch(InvocationTargetException ite) {}
		  catch (IllegalAccessException iae) {}
	}//FIN FUNCION
		  
	@Override
	public void onResume() {
		super.onResume();
		webPage.resumeTimers();
		webPage.onResume();
		
	}//FIN FUNCION
		  
    @Override
	public void onDestroy() {
		super.onDestroy();
		// Loading is stopped before destroy; after destroy the WebView must not be used again.
		webPage.stopLoading(); 
		webPage.destroy();
	}//FIN FUNCION
	
	/////SALVAR EL ESTADO DE LA WEBVIEW AL ROTAR LA PANTALLA
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	    super.onSaveInstanceState(outState);
	    // Writes the WebView's back/forward list into the bundle, which onRestoreInstanceState
	    // reads back when the activity is recreated.
	    webPage.saveState(outState);
	}//FIN FUNCION
	
	/////RESTAURAR EL ESTADO DE LA WEBVIEW AL ROTAR LA PANTALLA
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
	    super.onRestoreInstanceState(savedInstanceState);
	    webPage.restoreState(savedInstanceState);
	}//FIN FUNCION

}//FIN CLASE
