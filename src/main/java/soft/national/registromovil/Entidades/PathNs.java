/*
 * Holds five string settings that Gson maps from JSON by exact key: "Pass", "Url", "Url2", "User"
 * and "versionname". The annotations fix those keys, so renaming a Java field does not change the
 * JSON it reads or writes.
 */
package soft.national.registromovil.Entidades;

import com.google.gson.annotations.SerializedName;

/* * * * * * * * * * * * * * * * * * * * * * * * * * * * * * *
*
* Descripción: Definición de la aclase PathNs
*
*  * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * */

public class PathNs {
    /**
     * Gson matches this key case-sensitively, so an input key spelled "pass" would leave this
     * field null.
     */
    @SerializedName("Pass")
    public String Pass;
    @SerializedName("Url")
    public String Url;
    @SerializedName("Url2")
    public String Url2;
    @SerializedName("User")
    public String User;
    @SerializedName("versionname")
    public String versionname;

    public String getPass() {
        return Pass;
    }

    public String getUrl() {
        return Url;
    }

    public String getUrl2() {
        return Url2;
    }

    public String getUser() {
        return User;
    }

    public String getVersionname() {
        return versionname;
    }

    public void setPass(String pass) {
        this.Pass = pass;
    }

    public void setUrl(String url) {
        this.Url = url;
    }

    public void setUrl2(String url2) {
        this.Url2 = url2;
    }

    public void setUser(String user) {
        this.User = user;
    }

    public void setVersionname(String versionname) {
        this.versionname = versionname;
    }
}
