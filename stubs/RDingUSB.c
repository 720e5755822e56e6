/*
 * Stand-in for the RDingUSB HID library (a Windows DLL shipped with the
 * PCsensors TEMPerHUM), with one sensor attached. Not the vendor's code: it
 * only has the functions that IxdaTia calls, with the signatures of
 * org.torroro.ixdatia.libreria.RDingUSBDLL.
 *
 * The sensor's state is the text file named by RDINGUSB_SENSOR: one line
 * "temperature(C) humidity(%) calibration_temp(C) calibration_hum(%RH)".
 * It is read again at each ReadUSB, so editing it changes the readings.
 */
#include <math.h>
#include <stdio.h>
#include <stdlib.h>

#define VID 0x0C45
#define PID 0x7402
#define LONGITUD_TRAMA 9

typedef struct {
    unsigned char comando;
} Dispositivo;

static int leerSensor(double valores[4]) {
    const char *ruta = getenv("RDINGUSB_SENSOR");
    FILE *f = ruta ? fopen(ruta, "r") : NULL;
    int leidos;
    if (f == NULL) {
        return 0;
    }
    leidos = fscanf(f, "%lf %lf %lf %lf", &valores[0], &valores[1], &valores[2], &valores[3]);
    fclose(f);
    return leidos == 4;
}

static void ponerPalabra(unsigned char *trama, long valor) {
    trama[0] = (unsigned char) ((valor >> 8) & 0xFF);
    trama[1] = (unsigned char) (valor & 0xFF);
}

/* cuenta de humedad que IxdaTiaPCSensors.obtenerValores convierte en hum a la temperatura t */
static long cuentaHumedad(double t, double hum) {
    double a = -2.8E-6;
    double b = 0.0405 + 8E-5 * (t - 25);
    double c = 0.01 * (t - 25) - 4.0 - hum;
    double discriminante = b * b - 4 * a * c;
    if (discriminante < 0) {
        discriminante = 0;
    }
    return lround((-b + sqrt(discriminante)) / (2 * a));
}

void *OpenUSBDevice(int vid, int pid) {
    double valores[4];
    if (vid != VID || pid != PID || !leerSensor(valores)) {
        return NULL;
    }
    return calloc(1, sizeof(Dispositivo));
}

short GetInputLength(void *dispositivo) {
    return dispositivo ? LONGITUD_TRAMA : 0;
}

short GetOutputLength(void *dispositivo) {
    return dispositivo ? LONGITUD_TRAMA : 0;
}

int WriteUSB(void *dispositivo, unsigned char *buffer, int tamano, int *escritos) {
    if (dispositivo == NULL || tamano < 3) {
        *escritos = 0;
        return 0;
    }
    ((Dispositivo *) dispositivo)->comando = buffer[2];
    *escritos = tamano;
    return 1;
}

int ReadUSB(void *dispositivo, unsigned char *buffer, int tamano, int *leidos) {
    double valores[4];
    unsigned char trama[LONGITUD_TRAMA] = {0};
    int i;
    if (dispositivo == NULL || !leerSensor(valores)) {
        *leidos = 0;
        return 0;
    }
    trama[1] = ((Dispositivo *) dispositivo)->comando;
    if (trama[1] == 0x80) {
        long cuentaTemp = lround((valores[0] + 40) * 100);
        ponerPalabra(trama + 3, cuentaTemp);
        ponerPalabra(trama + 5, cuentaHumedad(cuentaTemp * 0.01 - 40, valores[1]));
    } else if (trama[1] == 0x82) {
        ponerPalabra(trama + 3, lround(valores[2] * 100));
        ponerPalabra(trama + 5, lround(valores[3] * 100));
    }
    for (i = 0; i < tamano && i < LONGITUD_TRAMA; i++) {
        buffer[i] = trama[i];
    }
    *leidos = i;
    return 1;
}
