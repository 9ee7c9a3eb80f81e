/*
 * Extends IDialogImplementation with three more callbacks, one of which receives an index and a
 * list of PathNs entries.
 */
package soft.national.registromovil.Interface;

import java.util.List;

import soft.national.registromovil.Entidades.PathNs;

public interface IMetodosAsync extends IDialogImplementation {
    void ejecutadescargaurl(boolean sw, int size, String servicio);
    void notificarservicioactivo(int i, List<PathNs> pathNs);
    void noejecutodescarga(String causa);
}
