/*
 * Holds the USB vendor and product ids used to open the device and the two fixed 9-byte command
 * frames sent to it.
 */
package ixdatia;

public interface Constantes {

    int VID = 0X0C45;
    int PID = 0X7402;
    //trama en bytes para enviar TrasmitBuffer    
    byte[] tramaComandoCalibracion = new byte[]{0X00, 0X01, (byte) 0x82, 0X77, 0X01, 0X00, 0X00, 0X00, 0X00};
    byte[] tramaComandoLeerTemperatura = new byte[]{0X00, 0X01, (byte) 0x80, 0X33, 0X01, 0X00, 0X00, 0X00, 0X00};
    
}
