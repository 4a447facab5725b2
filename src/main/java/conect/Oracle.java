package conect;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Turns values into Oracle SQL literals.
 */
public class Oracle {

    /**
     * A text in quotes with each ' doubled; null gives NULL.
     */
    public static String strInsert(String valor) {
        if (valor == null) {
            return "NULL";
        }
        return "'" + valor.replace("'", "''") + "'";
    }

    public static String strInsert(int valor) {
        return String.valueOf(valor);
    }

    /**
     * A plain decimal with a point, never in exponent form.
     */
    public static String strInsert(double valor) {
        return BigDecimal.valueOf(valor).toPlainString();
    }

    /**
     * Rounded half up to the given number of decimals.
     */
    public static String strInsert(double valor, int casas) {
        return BigDecimal.valueOf(valor).setScale(casas, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * Keeps the time of day to the second; null gives NULL.
     */
    public static String strInsert(Date valor) {
        if (valor == null) {
            return "NULL";
        }
        return "TO_DATE('" + new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(valor) + "','DD/MM/YYYY HH24:MI:SS')";
    }
}
