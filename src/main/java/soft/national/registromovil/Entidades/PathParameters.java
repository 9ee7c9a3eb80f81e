/*
 * Pairs a method name with its parameters as one string. Gson maps the two fields to the JSON keys
 * "MethodName" and "Parameters".
 */
package soft.national.registromovil.Entidades;

import com.google.gson.annotations.SerializedName;

/* * * * * * * * * * * * * * * * * * * * * * * * * * * * * * *
*
* Descripción: Definición de la clase PathParameters
*
*  * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * */

public class PathParameters {
    @SerializedName("MethodName")
    public String MethodName;
    /**
     * The parameters are held as a single String, so any structure must be packed into one string
     * by the caller.
     */
    @SerializedName("Parameters")
    public String Parameters;

    public String getMethodName() {
        return MethodName;
    }

    public String getParameters() {
        return Parameters;
    }

    public void setMethodName(String methodName) {
        this.MethodName = methodName;
    }

    public void setParameters(String parameters) {
        this.Parameters = parameters;
    }
}
