/* =============================================================================
 * Stand-in for CcmJNIBase, the native library of the CCM microphone array, and
 * for the device behind it (its driver, service and hardware), which can't be
 * had here. It simulates one 8-microphone device for the process, so that every
 * job of com.daltedor.ccm.CcmAccess runs. Each call answers the way CcmAccess
 * reads answers: it sets int fields of the calling object (theReturnValue: 0 or
 * a CCM_ERR_ code; the versions; the counts) and throws no Java exception.
 * =============================================================================
 */
#include <jni.h>
#include <limits.h>
#include <math.h>
#include <stddef.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>

#define MICS                                8
#define MAX_BLOCK                           2048
#define PATH_SIZE                           4096
#define TD                                  0
#define FD                                  1

#define CCM_ERR_CONFIG_MISMATCH             0x204
#define CCM_ERR_PARAM_OUT_OF_RANGE          0x207
#define CCM_ERR_NOT_OPENED                  0x309
#define CCM_ERR_CCM_POWER_OFF               0x31A
#define CCM_ERR_FRAMESIZE_INVALID           0x31C
#define CCM_ERR_UNABLE_TO_WRITE_CONFIG      0x402
#define CCM_ERR_UNABLE_TO_OPEN_LOGFILE      0x423
#define CCM_ERR_UNABLE_TO_OPEN_CONFIG       0x424

#define CCM_STATUS_RUNNING                  1
#define CCM_STATUS_OVERFLOW                 2
#define CCM_STATUS_LOGGING_ENA              8192
#define CCM_STATUS_MEMORY_FULL              32768

#define CCM_WINDOW_CUSTOM                   1
#define CCM_WINDOW_HAMMING                  2
#define CCM_WINDOW_HANNING                  3

typedef struct
{
	int    block, enabled, logging, buffer, bufferSize, take, skip;
} DomainSettings;

typedef struct
{
	int            power, rate, window, overlap, coefficientCount;
	DomainSettings d[2];
	double         coefficients[MAX_BLOCK];
	char           logPath[PATH_SIZE];
} Settings;

/* Frames made and not yet read, oldest first. */
typedef struct Frame
{
	struct Frame  *next;
	jint           values[];
} Frame;

typedef struct
{
	long           made;
	int            held;
	Frame         *oldest, *newest;
} Domain;

static const Settings defaults =
{
	.rate = 50000,
	.d = {{1024, 1, 0, 0, 16, 1, 0}, {1024, 0, 0, 0, 16, 1, 0}}
};

/* What a value may be: the two bounds are the smallest value allowed. */
enum {AT_LEAST_0, AT_LEAST_1, BOOL, WINDOW, RATE, BLOCK};

/* The settings that the configuration file holds, named as CcmAccess names them. */
static const struct
{
	const char    *name;
	size_t         offset;
	int            kind;
} entries[] =
{
	{"SampleRate",                      offsetof(Settings, rate),               RATE},
	{"TimeDomainBlockSize",             offsetof(Settings, d[TD].block),        BLOCK},
	{"TimeDomainEnabled",               offsetof(Settings, d[TD].enabled),      BOOL},
	{"FrequencyDomainBlockSize",        offsetof(Settings, d[FD].block),        BLOCK},
	{"FrequencyDomainEnabled",          offsetof(Settings, d[FD].enabled),      BOOL},
	{"FrequencyDomainWindow",           offsetof(Settings, window),             WINDOW},
	{"FrequencyDomainOverlapEnabled",   offsetof(Settings, overlap),            BOOL},
	{"TimeDomainLoggingEnabled",        offsetof(Settings, d[TD].logging),      BOOL},
	{"FrequencyDomainLoggingEnabled",   offsetof(Settings, d[FD].logging),      BOOL},
	{"TimeDomainFrameBufferEnabled",    offsetof(Settings, d[TD].buffer),       BOOL},
	{"TimeDomainFrameBufferSize",       offsetof(Settings, d[TD].bufferSize),   AT_LEAST_1},
	{"FrequencyDomainFrameBufferEnabled", offsetof(Settings, d[FD].buffer),     BOOL},
	{"FrequencyDomainFrameBufferSize",  offsetof(Settings, d[FD].bufferSize),   AT_LEAST_1},
	{"TimeDomainTakeFrames",            offsetof(Settings, d[TD].take),         AT_LEAST_1},
	{"TimeDomainSkipFrames",            offsetof(Settings, d[TD].skip),         AT_LEAST_0},
	{"FrequencyDomainTakeFrames",       offsetof(Settings, d[FD].take),         AT_LEAST_1},
	{"FrequencyDomainSkipFrames",       offsetof(Settings, d[FD].skip),         AT_LEAST_0},
};
#define ENTRIES (sizeof entries / sizeof *entries)

/* cfg is what the setters change; run is what startInput took; active is the one frames follow. */
static Settings        cfg, run;
static const Settings *active = &cfg;
static Domain          state[2];
static int             isOpen, running, overflow, lastStatus;
static long            produced;
static struct timespec startTime;
static jint            history[MAX_BLOCK][MICS];
static double          windowWeights[MAX_BLOCK];
static jint           *written;
static long            writtenCount, writtenUsed;


static void setInt(JNIEnv *env, jobject self, const char *name, int value)
{
	(*env)->SetIntField(env, self, (*env)->GetFieldID(env, (*env)->GetObjectClass(env, self), name, "I"), value);
}

static int answer(JNIEnv *env, jobject self, int code)
{
	setInt(env, self, "theReturnValue", code);
	return code;
}

static int opened(JNIEnv *env, jobject self)
{
	return answer(env, self, isOpen ? 0 : CCM_ERR_NOT_OPENED) == 0;
}

static void toPath(JNIEnv *env, jcharArray chars, char *path)
{
	jchar      *text = (*env)->GetCharArrayElements(env, chars, NULL);
	jstring     string = (*env)->NewString(env, text, (*env)->GetArrayLength(env, chars));
	const char *utf;

	(*env)->ReleaseCharArrayElements(env, chars, text, JNI_ABORT);
	utf = (*env)->GetStringUTFChars(env, string, NULL);
	snprintf(path, PATH_SIZE, "%s", utf);
	(*env)->ReleaseStringUTFChars(env, string, utf);
}

static int valid(int kind, long value)
{
	static const long rates[] = {10000, 12500, 20000, 25000, 40000, 50000};

	switch (kind)
	{
		case BOOL:    return value == 0 || value == 1;
		case WINDOW:  return value >= 0 && value <= CCM_WINDOW_HANNING;
		case BLOCK:   return value >= 64 && value <= MAX_BLOCK && (value & (value - 1)) == 0;
		case RATE:
			for (size_t i = 0; i < sizeof rates / sizeof *rates; i++)
				if (value == rates[i])
					return 1;
			return 0;
		default:      return value >= kind && value <= INT_MAX;
	}
}

static int *field(Settings *settings, size_t entry)
{
	return (int *) ((char *) settings + entries[entry].offset);
}

static size_t find(const char *name)
{
	size_t entry = 0;

	while (entry < ENTRIES && strcmp(entries[entry].name, name))
		entry++;
	return entry;
}

/* Sets one setting by its name, leaving the old value when the new one is out of range. */
static int apply(const char *name, long value)
{
	size_t entry = find(name);

	if (entry == ENTRIES)
		return CCM_ERR_CONFIG_MISMATCH;
	if (!valid(entries[entry].kind, value))
		return CCM_ERR_PARAM_OUT_OF_RANGE;
	*field(&cfg, entry) = (int) value;
	return 0;
}

static int keepCoefficients(const double *values, int count)
{
	cfg.coefficientCount = count < cfg.d[FD].block ? count : cfg.d[FD].block;
	memcpy(cfg.coefficients, values, cfg.coefficientCount * sizeof *values);
	return cfg.coefficientCount;
}

static Frame *takeOldest(Domain *domain)
{
	Frame *frame = domain->oldest;

	domain->oldest = frame->next;
	if (!domain->oldest)
		domain->newest = NULL;
	domain->held--;
	return frame;
}

static void clearFrames(void)
{
	for (int w = 0; w < 2; w++)
	{
		while (state[w].held)
			free(takeOldest(&state[w]));
		state[w].made = 0;
	}
	overflow = 0;
}

static int frameSize(int w)
{
	return active->d[w].block * MICS;
}

/* Counts frame w as made; gives the room for its values when take and skip deliver it. */
static jint *newFrame(int w)
{
	const DomainSettings *d = &run.d[w];
	Frame                *frame;

	if (state[w].made++ % (d->take + d->skip) >= d->take)
		return NULL;
	frame = malloc(sizeof *frame + frameSize(w) * sizeof(jint));
	frame->next = NULL;
	if (state[w].newest)
		state[w].newest->next = frame;
	else
		state[w].oldest = frame;
	state[w].newest = frame;
	if (++state[w].held > (d->buffer ? d->bufferSize : 1))
	{
		free(takeOldest(&state[w]));
		overflow++;
	}
	return frame->values;
}

static double weight(int n, int size)
{
	switch (run.window)
	{
		case CCM_WINDOW_HAMMING:  return 0.54 - 0.46 * cos(2 * M_PI * n / (size - 1));
		case CCM_WINDOW_HANNING:  return 0.5 - 0.5 * cos(2 * M_PI * n / (size - 1));
		case CCM_WINDOW_CUSTOM:   return n < run.coefficientCount ? run.coefficients[n] : 1;
		default:                  return 1;
	}
}

/* In-place radix-2 transform; size is a power of two. */
static void fft(double *re, double *im, int size)
{
	for (int i = 1, j = 0; i < size; i++)
	{
		int bit = size >> 1;

		for (; j & bit; bit >>= 1)
			j ^= bit;
		j ^= bit;
		if (i < j)
		{
			double t = re[i]; re[i] = re[j]; re[j] = t;
			t = im[i]; im[i] = im[j]; im[j] = t;
		}
	}
	for (int half = 1; half < size; half <<= 1)
		for (int k = 0; k < half; k++)
		{
			double wr = cos(M_PI * k / half), wi = -sin(M_PI * k / half);

			for (int i = k; i < size; i += 2 * half)
			{
				int    j = i + half;
				double xr = re[j] * wr - im[j] * wi, xi = re[j] * wi + im[j] * wr;

				re[j] = re[i] - xr;
				im[j] = im[i] - xi;
				re[i] += xr;
				im[i] += xi;
			}
		}
}

/* Makes the next sample of every microphone, then each frame whose last sample it is. */
static void produce(void)
{
	long    k = produced++;
	int     size = run.d[FD].block, hop = run.overlap ? size / 2 : size;
	jint   *frame;

	for (int m = 0; m < MICS; m++)
		history[k % MAX_BLOCK][m] = writtenUsed < writtenCount ? written[writtenUsed++]
			: (jint) lround(1000 * sin(2 * M_PI * 1000 * k / run.rate + m * M_PI / 4));

	if (run.d[TD].enabled && produced % run.d[TD].block == 0 && (frame = newFrame(TD)))
		for (int n = 0; n < frameSize(TD); n++)
			frame[n] = history[(produced - run.d[TD].block + n / MICS) % MAX_BLOCK][n % MICS];

	if (run.d[FD].enabled && produced >= size && (produced - size) % hop == 0 && (frame = newFrame(FD)))
		for (int m = 0; m < MICS; m++)
		{
			static double re[MAX_BLOCK], im[MAX_BLOCK];

			for (int n = 0; n < size; n++)
			{
				re[n] = history[(produced - size + n) % MAX_BLOCK][m] * windowWeights[n];
				im[n] = 0;
			}
			fft(re, im, size);
			for (int n = 0; n < size; n++)
				frame[n * MICS + m] = (jint) lround(hypot(re[n], im[n]));
		}
}

/* Runs the sample clock up to now. */
static void advance(void)
{
	struct timespec now;
	long            due;

	clock_gettime(CLOCK_MONOTONIC, &now);
	due = (long) ((now.tv_sec - startTime.tv_sec + (now.tv_nsec - startTime.tv_nsec) / 1e9) * run.rate);
	while (running && produced < due)
		produce();
}


#define ANSWER(name, type, value) \
	JNIEXPORT type JNICALL Java_com_daltedor_ccm_CcmBase_##name(JNIEnv *env, jobject self) \
	{ return opened(env, self) ? (type) (value) : 0; }

#define SETTING(Name, type, get) \
	JNIEXPORT void JNICALL Java_com_daltedor_ccm_CcmBase_ccmSet##Name(JNIEnv *env, jobject self, type value) \
	{ if (opened(env, self)) answer(env, self, apply(#Name, value)); } \
	ANSWER(ccm##get##Name, type, *field(&cfg, find(#Name)))

SETTING(SampleRate,                         jint,     Get)
SETTING(TimeDomainBlockSize,                jint,     Get)
SETTING(TimeDomainEnabled,                  jboolean, Is)
SETTING(FrequencyDomainBlockSize,           jint,     Get)
SETTING(FrequencyDomainEnabled,             jboolean, Is)
SETTING(FrequencyDomainWindow,              jint,     Get)
SETTING(FrequencyDomainOverlapEnabled,      jboolean, Is)
SETTING(TimeDomainLoggingEnabled,           jboolean, Is)
SETTING(FrequencyDomainLoggingEnabled,      jboolean, Is)
SETTING(TimeDomainFrameBufferEnabled,       jboolean, Is)
SETTING(TimeDomainFrameBufferSize,          jint,     Get)
SETTING(FrequencyDomainFrameBufferEnabled,  jboolean, Is)
SETTING(FrequencyDomainFrameBufferSize,     jint,     Get)
SETTING(TimeDomainTakeFrames,               jint,     Get)
SETTING(TimeDomainSkipFrames,               jint,     Get)
SETTING(FrequencyDomainTakeFrames,          jint,     Get)
SETTING(FrequencyDomainSkipFrames,          jint,     Get)

ANSWER(ccmGetDescription,                   jstring,  (*env)->NewStringUTF(env, "CCM stand-in: a simulated 8-microphone array"))
ANSWER(ccmGetModel,                         jstring,  (*env)->NewStringUTF(env, "CCM-8 stand-in"))
ANSWER(ccmGetSerialNumber,                  jstring,  (*env)->NewStringUTF(env, "STAND-IN-0001"))
ANSWER(ccmGetLogfilePath,                   jstring,  (*env)->NewStringUTF(env, cfg.logPath))
ANSWER(ccmGetMicrophoneCount,               jint,     MICS)
ANSWER(ccmGetTimeDomainFramesAvailable,     jint,     (advance(), state[TD].held))
ANSWER(ccmGetFrequencyDomainFramesAvailable, jint,    (advance(), state[FD].held))
ANSWER(ccmGetTimeDomainFrameBufferAvailable, jint,    (advance(), active->d[TD].buffer ? state[TD].held : 0))
ANSWER(ccmGetFrequencyDomainFrameBufferAvailable, jint, (advance(), active->d[FD].buffer ? state[FD].held : 0))
ANSWER(ccmGetOverflowWarning,               jint,     (advance(), overflow))


static void version(JNIEnv *env, jobject self, const char *part, int major, int minor, int revision)
{
	char name[32];

	snprintf(name, sizeof name, "the%sMajor", part);
	setInt(env, self, name, major);
	snprintf(name, sizeof name, "the%sMinor", part);
	setInt(env, self, name, minor);
	snprintf(name, sizeof name, "the%sVersion", part);
	setInt(env, self, name, revision);
}

JNIEXPORT void JNICALL Java_com_daltedor_ccm_CcmBase_ccmLibraryVersion(JNIEnv *env, jobject self)
{
	answer(env, self, 0);
	version(env, self, "Lib", 1, 4, 2);
}

JNIEXPORT void JNICALL Java_com_daltedor_ccm_CcmBase_ccmServiceVersion(JNIEnv *env, jobject self)
{
	answer(env, self, 0);
	version(env, self, "Service", 1, 3, 0);
}

JNIEXPORT void JNICALL Java_com_daltedor_ccm_CcmBase_ccmFirmwareVersion(JNIEnv *env, jobject self)
{
	if (opened(env, self))
		version(env, self, "Firmware", 2, 1, 7);
}

JNIEXPORT void JNICALL Java_com_daltedor_ccm_CcmBase_ccmOpen(JNIEnv *env, jobject self)
{
	running = 0;
	clearFrames();
	cfg = defaults;
	active = &cfg;
	writtenCount = writtenUsed = 0;
	lastStatus = -1;
	isOpen = 1;
	answer(env, self, 0);
}

JNIEXPORT void JNICALL Java_com_daltedor_ccm_CcmBase_ccmClose(JNIEnv *env, jobject self)
{
	if (opened(env, self))
		running = isOpen = 0;
}

JNIEXPORT void JNICALL Java_com_daltedor_ccm_CcmBase_ccmSetPowerState(JNIEnv *env, jobject self, jboolean state)
{
	if (opened(env, self))
		cfg.power = state;
}

JNIEXPORT void JNICALL Java_com_daltedor_ccm_CcmBase_ccmSetLogfilePath(JNIEnv *env, jobject self, jcharArray filename)
{
	if (opened(env, self))
		toPath(env, filename, cfg.logPath);
}

JNIEXPORT void JNICALL Java_com_daltedor_ccm_CcmBase_ccmGetMicrophoneCoordinates(JNIEnv *env, jobject self, jintArray coordinates, jint size)
{
	jint values[3 * MICS];

	if (!opened(env, self))
		return;
	if (size < 3 * MICS)
	{
		answer(env, self, CCM_ERR_FRAMESIZE_INVALID);
		return;
	}
	for (int m = 0; m < MICS; m++)
	{
		values[3 * m]     = (jint) lround(100 * cos(2 * M_PI * m / MICS));
		values[3 * m + 1] = (jint) lround(100 * sin(2 * M_PI * m / MICS));
		values[3 * m + 2] = 0;
	}
	(*env)->SetIntArrayRegion(env, coordinates, 0, 3 * MICS, values);
}

JNIEXPORT void JNICALL Java_com_daltedor_ccm_CcmBase_ccmSetFrequencyDomainWindowCoefficients(JNIEnv *env, jobject self, jdoubleArray coefficients, jint count)
{
	jdouble *values;

	if (!opened(env, self))
		return;
	values = (*env)->GetDoubleArrayElements(env, coefficients, NULL);
	setInt(env, self, "theElementsWritten", keepCoefficients(values, count));
	(*env)->ReleaseDoubleArrayElements(env, coefficients, values, JNI_ABORT);
}

/* Opens a configuration file for an open device, else answers the error and gives NULL. */
static FILE *openConfiguration(JNIEnv *env, jobject self, jcharArray filename, const char *mode, int error)
{
	char  path[PATH_SIZE];
	FILE *file;

	if (!opened(env, self))
		return NULL;
	toPath(env, filename, path);
	if (!(file = fopen(path, mode)))
		answer(env, self, error);
	return file;
}

JNIEXPORT void JNICALL Java_com_daltedor_ccm_CcmBase_ccmSaveConfiguration(JNIEnv *env, jobject self, jcharArray filename)
{
	FILE *file = openConfiguration(env, self, filename, "w", CCM_ERR_UNABLE_TO_WRITE_CONFIG);

	if (!file)
		return;
	for (size_t entry = 0; entry < ENTRIES; entry++)
		fprintf(file, "%s=%d\n", entries[entry].name, *field(&cfg, entry));
	fprintf(file, "LogfilePath=%s\nFrequencyDomainWindowCoefficients=", cfg.logPath);
	for (int n = 0; n < cfg.coefficientCount; n++)
		fprintf(file, n ? " %.17g" : "%.17g", cfg.coefficients[n]);
	fputc('\n', file);
	if (fclose(file))
		answer(env, self, CCM_ERR_UNABLE_TO_WRITE_CONFIG);
}

/* Applies one name=value line of a configuration file. */
static int applyLine(char *line)
{
	char   *value, *end;
	long    number;

	line[strcspn(line, "\r\n")] = 0;
	if (!*line)
		return 0;
	if (!(value = strchr(line, '=')))
		return CCM_ERR_CONFIG_MISMATCH;
	*value++ = 0;
	if (!strcmp(line, "LogfilePath"))
	{
		snprintf(cfg.logPath, PATH_SIZE, "%s", value);
		return 0;
	}
	if (!strcmp(line, "FrequencyDomainWindowCoefficients"))
	{
		double coefficients[MAX_BLOCK];
		int    count = 0;

		for (double c = strtod(value, &end); end != value && count < MAX_BLOCK; c = strtod(value = end, &end))
			coefficients[count++] = c;
		keepCoefficients(coefficients, count);
		return 0;
	}
	number = strtol(value, &end, 10);
	return apply(line, *value && !*end ? number : LONG_MIN);
}

JNIEXPORT void JNICALL Java_com_daltedor_ccm_CcmBase_ccmLoadConfiguration(JNIEnv *env, jobject self, jcharArray filename)
{
	static char line[65536];
	FILE       *file = openConfiguration(env, self, filename, "r", CCM_ERR_UNABLE_TO_OPEN_CONFIG);
	int         code = 0;

	if (!file)
		return;
	while (!code && fgets(line, sizeof line, file))
		code = applyLine(line);
	fclose(file);
	answer(env, self, code);
}

JNIEXPORT void JNICALL Java_com_daltedor_ccm_CcmBase_ccmStartInput(JNIEnv *env, jobject self)
{
	if (!opened(env, self))
		return;
	if (!cfg.power)
	{
		answer(env, self, CCM_ERR_CCM_POWER_OFF);
		return;
	}
	clearFrames();
	run = cfg;
	active = &run;
	for (int n = 0; n < run.d[FD].block; n++)
		windowWeights[n] = weight(n, run.d[FD].block);
	produced = 0;
	running = 1;
	clock_gettime(CLOCK_MONOTONIC, &startTime);
}

JNIEXPORT void JNICALL Java_com_daltedor_ccm_CcmBase_ccmStopInput(JNIEnv *env, jobject self)
{
	if (!opened(env, self))
		return;
	advance();
	running = 0;
}

JNIEXPORT void JNICALL Java_com_daltedor_ccm_CcmBase_ccmWriteData(JNIEnv *env, jobject self, jintArray data, jint count)
{
	if (!opened(env, self))
		return;
	written = realloc(written, (writtenCount + count) * sizeof *written);
	(*env)->GetIntArrayRegion(env, data, 0, count, written + writtenCount);
	writtenCount += count;
}

JNIEXPORT jint JNICALL Java_com_daltedor_ccm_CcmBase_ccmGetStatus(JNIEnv *env, jobject self)
{
	int status;

	if (!opened(env, self))
		return 0;
	advance();
	status = (running ? CCM_STATUS_RUNNING : 0) | (overflow ? CCM_STATUS_OVERFLOW : 0)
		| (cfg.d[TD].logging || cfg.d[FD].logging ? CCM_STATUS_LOGGING_ENA : 0);
	for (int w = 0; w < 2; w++)
		if (active->d[w].buffer && state[w].held >= active->d[w].bufferSize)
			status |= CCM_STATUS_MEMORY_FULL;
	setInt(env, self, "theStatusUpdated", status != lastStatus);
	lastStatus = status;
	return status;
}

JNIEXPORT void JNICALL Java_com_daltedor_ccm_CcmBase_ccmReadFrames(JNIEnv *env, jobject self, jintArray time, jintArray frequency, jint timeLength, jint freqLength, jint wait)
{
	jintArray arrays[2] = {time, frequency};
	int       lengths[2] = {timeLength, freqLength}, wanted[2] = {0, 0}, read[2] = {0, 0};
	FILE     *log = NULL;

	if (!opened(env, self))
		return;
	for (int w = 0; w < 2; w++)
		if (active->d[w].enabled && lengths[w] > 0 && (wanted[w] = lengths[w] / frameSize(w)) == 0)
		{
			answer(env, self, CCM_ERR_FRAMESIZE_INVALID);
			return;
		}
	if (((wanted[TD] && cfg.d[TD].logging) || (wanted[FD] && cfg.d[FD].logging)) && !(log = fopen(cfg.logPath, "a")))
	{
		answer(env, self, CCM_ERR_UNABLE_TO_OPEN_LOGFILE);
		return;
	}
	for (;;)
	{
		advance();
		for (int w = 0; w < 2; w++)
			for (; read[w] < wanted[w] && state[w].held; read[w]++)
			{
				Frame *frame = takeOldest(&state[w]);

				(*env)->SetIntArrayRegion(env, arrays[w], read[w] * frameSize(w), frameSize(w), frame->values);
				if (log && cfg.d[w].logging)
				{
					fputs(w == TD ? "TD" : "FD", log);
					for (int n = 0; n < frameSize(w); n++)
						fprintf(log, " %d", frame->values[n]);
					fputc('\n', log);
				}
				free(frame);
			}
		if (!wait || !running || (read[TD] == wanted[TD] && read[FD] == wanted[FD]))
			break;
		nanosleep(&(struct timespec) {0, 1000000}, NULL);
	}
	if (log)
		fclose(log);
	setInt(env, self, "theTDFramesRead", read[TD]);
	setInt(env, self, "theFDFramesRead", read[FD]);
}
