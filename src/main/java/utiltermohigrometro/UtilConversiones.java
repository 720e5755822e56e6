package utiltermohigrometro;

public class UtilConversiones {

    /* valor sin signo (0 a 255) de un byte */
    public static int byteToInt(byte valor) {
        // Masking drops sign extension, so byte -1 becomes 255.
        return valor & 0xFF;
    }
}
