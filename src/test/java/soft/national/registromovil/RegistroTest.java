package soft.national.registromovil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;

import soft.national.registromovil.Herramientas.Metodos;

public class RegistroTest extends PruebaBase {

    @Test
    public void correoValidoMuestraLaSerieYElBotonDeDescarga() {
        Inicio inicio = abrirInicio();
        registrar(inicio, "ana@ejemplo.com");
        assertEquals(inicio.getString(R.string.exitoso), inicio.mensaje.getText().toString());
        assertEquals(15, Metodos.serieFabrica.length());
        assertTrue(inicio.mensajeReg.getText().toString().endsWith(Metodos.serieFabrica));
        assertEquals(View.VISIBLE, inicio.circularButtonDescarga.getVisibility());
        assertTrue(inicio.circularButtonDescarga.isShown());
    }
}
