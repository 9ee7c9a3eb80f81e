/*
 * Builds the paths URL from Servidor and Puerto in the "Configuracion" preferences, posts an
 * ObtenerRutas request carrying the package name, and parses the reply into a PathNs list that is
 * passed back on the UI thread.
 */
package soft.national.registromovil.TareasAsincronas;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import soft.national.registromovil.Entidades.PathNs;
import soft.national.registromovil.Entidades.PathParameters;
import soft.national.registromovil.Inicio;
import soft.national.registromovil.Interface.IMetodosAsync;

/**
 * Pide las rutas de los servicios al servidor de las preferencias "Configuracion" y las entrega a
 * notificarservicioactivo: (1, rutas), o (0, null) cuando el servicio falla.
 */
public class ConsultarPath extends AsyncTask<Void, Void, List<PathNs>> {
    public Inicio inicio;
    public IMetodosAsync metodosAsync;
    public String servidor;

    public ConsultarPath(Inicio inicio, IMetodosAsync metodosAsync) {
        this.inicio = inicio;
        this.metodosAsync = metodosAsync;
        SharedPreferences preferencias = inicio.getSharedPreferences("Configuracion", Context.MODE_PRIVATE);
        servidor = "http://" + preferencias.getString("Servidor", "") + ":" + preferencias.getString("Puerto", "") + "/paths";
    }

    @Override
    protected List<PathNs> doInBackground(Void... voids) {
        PathParameters parametros = new PathParameters();
        parametros.setMethodName("ObtenerRutas");
        parametros.setParameters(inicio.getPackageName());
        try {
            String[] respuesta = ConectarWS.enviarJson(servidor, new Gson().toJson(parametros), 10);
            // The body is parsed before the code is checked; a body that is not JSON throws and
            // lands in the catch as null.
            List<PathNs> paths = new Gson().fromJson(respuesta[1], new TypeToken<List<PathNs>>() {}.getType());
            // An empty list also counts as failure, so the callback gets either a non-empty list
            // with 1 or null with 0.
            return respuesta[0].equals("200") && paths != null && !paths.isEmpty() ? paths : null;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(List<PathNs> paths) {
        metodosAsync.notificarservicioactivo(paths == null ? 0 : 1, paths);
    }
}
