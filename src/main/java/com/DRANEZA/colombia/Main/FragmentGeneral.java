/*
 * Shows a reorderable list of general newspaper names with their logos, which it loads from
 * string-array resources. Before the list view exists, a custom order saved in the "generales"
 * SharedPreferences file replaces the default order, but only when the saved count still matches
 * the resource count. Each drop reorders the adapter, takes a snapshot of the names and saves them
 * at once. onPause saves again if at least one drop has happened. Tapping a row opens
 * WebViewActivity with the row's name and the tipo argument.
 */
package com.DRANEZA.colombia.Main;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.ListFragment;

import com.DRANEZA.colombia.DragDrop.DragListener;
import com.DRANEZA.colombia.DragDrop.DragNDropAdapter;
import com.DRANEZA.colombia.DragDrop.DragNDropListView;
import com.DRANEZA.colombia.DragDrop.DropListener;
import com.DRANEZA.colombia.DragDrop.RemoveListener;
import com.DRANEZA.colombia.R;

import java.util.ArrayList;

public class FragmentGeneral extends ListFragment {
	
	/**
	 * Read from the fragment arguments in onCreateView and passed on to WebViewActivity, which
	 * uses 0 for general sites and 1 for sports sites.
	 */
	public int tipo;
	/**
	 * Starts empty and is filled only by a drop, so its length tells onPause whether the order
	 * ever changed.
	 */
	public String[] mNewPosText_Generales = {};  
	public String[] mNewPosIcons_Generales = {};  
	private String[] mListContentGen = {};  //Array para almacenar los nombres de los periodicos generales
	private String[] iconGen = {};  //ARRAY PARA ALMACENAR LOS ICONOS CORRESPONDIENTES A LOS PERIODICOS GENERALES
	private int total_diarios = 0;
	/**
	 * Runs parallel to contentGen: index i holds the logo for the newspaper at index i.
	 */
	public ArrayList<String> iconsGen;  //Lista que carga los iconos correspondientes a cada periodico
	public ArrayList<String> contentGen;  //Lista que carga los nombres de cada periodico que posteriormente serviran para cargar cada pagina web
	/**
	 * Static, so the most recently created instance sets the application context for every
	 * instance.
	 */
	static Context ctx;
	
	/////FUNCION PARA PASAR EL VALOR DEL TIPO Y GENERAR LOS FRAGMENTS
	public static Fragment newInstance(int tipo) {
		// The tipo stored in the arguments is read back in onCreateView, so an instance must be
		// created here and not with the bare constructor.
		FragmentGeneral fragment = new FragmentGeneral();
		Bundle args = new Bundle();	
		args.putInt("tipo",tipo); 
		fragment.setArguments(args); 
		return fragment;
	}
	
	///////CUANDO SE CREA LA VISTA
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) 
	{
		View rootView = inflater.inflate(R.layout.fragment_generales2, container, false);	
		// The application context is used instead of the activity so the stored reference does not
		// hold on to an activity.
		ctx = getActivity().getApplicationContext();
		
		/////////OBTENER EL PARAMETRO TIPO PARA CARGAR GENERALES, REGIONALES O DEPORTIVOS
		tipo = getArguments().getInt("tipo"); 
		Log.i("TIPO", String.valueOf(tipo));
						
		mListContentGen = getResources().getStringArray(R.array.generales);
		iconGen = getResources().getStringArray(R.array.generales_logos);
		// Used by loadArrayList to tell whether a saved order still matches the current resource
		// list.
		total_diarios = mListContentGen.length;
		//Cargar el orden guardado de la lista
		loadArrayList(ctx); 
		
		// contentGen and iconsGen are filled before this returns, which onViewCreated relies on
		// when it builds the adapter.
		return rootView;
	}
	
	@Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
    	super.onViewCreated(view, savedInstanceState);  
    	    
        /////////CARGAR EL ADAPTADOR PARA LA LISTA PERSONALIZADA
         
         setListAdapter(new DragNDropAdapter(ctx,  
                 new int[]{R.layout.drawer_list_item2},  
                 new int[]{R.id.titulo},
                 contentGen, iconsGen));	
                
         ListView lv = getListView();  
         if(lv instanceof DragNDropListView)  
         {  
        	 // The ripple drawable is chosen only on Lollipop and later; older devices get the
        	 // plain list background.
        	 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
     	 	 {
	 	    	((DragNDropListView) lv).setSelector(R.drawable.ripple);
	     	 }
	     	 else
	     	 {
	 	    	((DragNDropListView) lv).setSelector(R.drawable.list_item_background);
	     	 }
             ((DragNDropListView) lv).setDropListener(mDropListener);  
             ((DragNDropListView) lv).setRemoveListener(mRemoveListener);  
             ((DragNDropListView) lv).setDragListener(mDragListener);  
         }
    }
	
	/////LISTENER QUE ABRE LA PAGINA WEB DEL PERIODICO AL HACER CLICK EN LOS ELEMENTOS DE LA LISTA
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		
		Intent carga_web = new Intent(getActivity(),WebViewActivity.class);
		// The row text goes to WebViewActivity, whose switch compares it to exact names, so the
		// names in the list must match those cases.
		carga_web.putExtra("nombre", l.getItemAtPosition(position).toString());
		carga_web.putExtra("tipo",tipo);
		startActivity(carga_web);
		
	}//FIN FUNCION
	
	//GUARDAR LA LISTA AL DEJAR LA APLICACION
	@Override
	public void onPause() {
		super.onPause();
		// Saves only after a drop has filled the snapshot, so the default order is not written to
		// preferences on every pause.
		if (mNewPosText_Generales.length!=0)
		{
			saveArrayList();
		}		
	}
	
	//LISTENER QUE COMPRUEBA CUANDO SE HACE EL CAMBIO DE UBICACION DE LOS PERIODICOS
	private DropListener mDropListener = new DropListener(){
		
		public void onDrop(int from, int to) 
		 {
		     ListAdapter adapter = getListAdapter();  
		     if(adapter instanceof DragNDropAdapter)
		     {
		          ((DragNDropAdapter)adapter).onDrop(from, to);
		          getListView().invalidateViews();
		          // The names are read back from the adapter after it has moved the item, so the
		          // snapshot holds the new order. For example, dropping row 2 onto row 0 puts the
		          // old third name first. The icon array is allocated here but is not filled.
		          mNewPosText_Generales = new String[adapter.getCount()];
		          mNewPosIcons_Generales = new String[adapter.getCount()];
		          for(int i = 0; i < adapter.getCount(); i++)
		          {
		              mNewPosText_Generales[i] = adapter.getItem(i).toString();
		          }    
		          // Saved straight away, so the new order survives even if onPause is never
		          // reached.
		          saveArrayList();
		               
		     }
		 }
	};
	
	//LISTENER PARA REMOVER LOS ELEMENTOS DE LA LISTA E INVALIDAR LAS VISTAS
	private RemoveListener mRemoveListener =
	         new RemoveListener(){
	          public void onRemove(int which) {
	              ListAdapter adapter = getListAdapter();  
	              if(adapter instanceof DragNDropAdapter)
	              {
	                  ((DragNDropAdapter)adapter).onRemove(which);  
	                  getListView().invalidateViews();  
	              }  
	          }
	};

	//LISTENER PARA ESCUCHAR MENSAJES DE ARRASTRAR Y SOLTAR
	private DragListener mDragListener = new DragListener(){
		 
	 	// A packed ARGB color given to setBackgroundColor while a row is being dragged.
	 	int backgroundColor = 0xe00070df; 
	 	
	     public void onStartDrag(View itemView) 
	     {
	      itemView.setBackgroundColor(backgroundColor);  
	      ImageView iv = itemView.findViewById(R.id.ImageView01);  
	      // The row's image is hidden during the drag and shown again in onStopDrag.
	      if(iv != null) iv.setVisibility(View.INVISIBLE);  
	     }  
	     
	     public void onStopDrag(View itemView) 
	     {
	         itemView.setVisibility(View.VISIBLE);
	         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
	      	 {
		 	       // Restores the same background drawable that onViewCreated chose as the
		 	       // selector for this API level.
		 	       itemView.setBackgroundDrawable(getResources().getDrawable(R.drawable.ripple));
	      	 }
	      	 else
	      	 {
		 	     itemView.setBackgroundDrawable(getResources().getDrawable(R.drawable.list_item_background));
	      	 }  
	      ImageView iv = itemView.findViewById(R.id.ImageView01);  
	      if(iv != null) iv.setVisibility(View.VISIBLE);  
	     }

	     public void onDrag(int x, int y, ListView listView) {}
	};
	 
	 /**
	  * Rebuilds both lists from the drop snapshot and writes them as indexed keys, together with a
	  * count under "GenSize".
	  */
	 public boolean saveArrayList() 
	    {		 		  	    	
	        SharedPreferences prefs = getActivity().getSharedPreferences("generales", Context.MODE_PRIVATE);
	        SharedPreferences.Editor editor = prefs.edit();	
	        contentGen = new ArrayList<String>(mNewPosText_Generales.length);
	        iconsGen = new ArrayList<String>(mNewPosText_Generales.length);
	        Log.i("SIZE ICON SAVE BEF", String.valueOf(iconsGen.size()));
			
			//Guardar los nombres y los iconos correspondientes al orden establecido en el ListView
			contentGen.clear();			
			iconsGen.clear();
			
			for(int i = 0; i < mNewPosText_Generales.length; i++)
	        {
				contentGen.add(mNewPosText_Generales[i]);

				// Each name matched by a case adds the logo at a fixed index in the resource
				// array, so the logo follows its newspaper after reordering. For example, "El
				// Tiempo" adds iconGen[0], whichever row it has moved to.
				switch(mNewPosText_Generales[i]) {
				case "Diario ADN":
					iconsGen.add(iconGen[6]);	          			          	             
	               break;
				case "PubliMetro":
					iconsGen.add(iconGen[7]);	          			          	             
	               break;	  
				case "Diario Nacional":
	               iconsGen.add(iconGen[3]);
	               break;
	            case "Caracol Radio":
	               iconsGen.add(iconGen[22]);	
	               break;	                    	               
	            case "Portafolio":
	               iconsGen.add(iconGen[18]);	
	               break;
	            case "La Nación":
	               iconsGen.add(iconGen[15]);	
	               break;
	            case "La República":
	               iconsGen.add(iconGen[8]);	
	               break;
	            case "La Patria":
	               iconsGen.add(iconGen[14]);	
	               break;
	            case "El Mundo":
	               iconsGen.add(iconGen[12]);	
	               break;
	            case "El Espectador":
	               iconsGen.add(iconGen[1]);
	               break;
	            case "Diario Semana":
		           iconsGen.add(iconGen[19]);	
		           break;
	            case "La Opinión":
		           iconsGen.add(iconGen[16]);	
		           break;
	            case "El Universal":
		           iconsGen.add(iconGen[13]);	
		           break;
	            case "El Colombiano":
		           iconsGen.add(iconGen[10]);	
		           break;
	            case "El Diario":
		           iconsGen.add(iconGen[21]);	
		           break;
	            case "El Heraldo":
		           iconsGen.add(iconGen[11]);	
		           break;
	            case "Vanguardia":
		           iconsGen.add(iconGen[20]);	
		           break;
	            case "El Tiempo":
		           iconsGen.add(iconGen[0]);	
		           break;
	            case "El País":
		           iconsGen.add(iconGen[9]);	
		           break;
	            case "El Nuevo Siglo":
		           iconsGen.add(iconGen[2]);	
		           break;
	            case "Colombia.com":
		           iconsGen.add(iconGen[17]);	
		           break;
				case "HSB Noticias":
					iconsGen.add(iconGen[4]);	          			          	             
	               break;	                    	               
				case "Diario Extra":
					iconsGen.add(iconGen[5]);
					break;
			    }
			}
			Log.i("SIZE GEN SAVE",String.valueOf(contentGen.size()));
			Log.i("SIZE ICON SAVE AFT", String.valueOf(iconsGen.size()));
			// loadArrayList compares this count with the number of resource entries before it
			// trusts the indexed keys.
			editor.putInt("GenSize", contentGen.size());
			

	        for(int i=0;i<contentGen.size();i++)
	        {
	        	editor.remove("Generales_" + i);
				editor.putString("Generales_" + i, contentGen.get(i));
				editor.remove("GeneralesIconos_" + i);
				editor.putString("GeneralesIconos_" + i, iconsGen.get(i));

	        }		            
	        // commit writes synchronously, so the order is on disk before the fragment goes
	        // further into pausing.
	        editor.commit();	 		            
	    
	    return true;
	    }
	 
	 public void loadArrayList(Context mContext)
	    {		 		 	   
		    SharedPreferences prefs = getActivity().getSharedPreferences("generales", Context.MODE_PRIVATE);
			int size = prefs.getInt("GenSize", 0);
			Log.i("SIZE GEN LOAD",String.valueOf(size));
		   	// If nothing has been saved, or the resource list has grown or shrunk since the save
		   	// (for example 23 saved against 24 now), the saved order is ignored and the resource
		   	// order is used.
		   	if(size == 0 || size != total_diarios)
		   	{
		   		//Cargar ArrayList sin orden preestablecido
		   		contentGen = new ArrayList<String>(mListContentGen.length);
		   		for(int i =0; i < mListContentGen.length; i++)
		   		{
		   			contentGen.add(mListContentGen[i]);
		   		}	
		   		iconsGen = new ArrayList<String>(iconGen.length);
		   		for(int i =0; i < iconGen.length; i++)
		   		{
					iconsGen.add(iconGen[i]);
		   		}	
		   				   		
		   	}//FIN IF
		   	else		   		
		   	{
		   		Log.i("SHARED PREFERENCE", "SIZE > 0");
				contentGen = new ArrayList<String>(size);
				iconsGen = new ArrayList<String>(size);

				//Cargar nombre y logos de los periodicos				
				contentGen.clear();
				iconsGen.clear();	   
		   			    		
		   		Log.d("SIZE GENERALES LOAD", String.valueOf(size));

		   		for(int i=0;i<size;i++)
		   		{
	        	
		   			// Keys run from 0 to size-1, matching what saveArrayList writes; a missing key
		   			// gives null.
		   			contentGen.add(prefs.getString("Generales_" + i, null));
		   			iconsGen.add(prefs.getString("GeneralesIconos_" + i, null));
		   			Log.d("GENERALES VALUES: ", prefs.getString("Generales_" + i , null));
		   			Log.d("GENERALES ICON: ", prefs.getString("GeneralesIconos_" + i , null));
	        	}
	    
		   	}//FIN ELSE
	    
         }

}
