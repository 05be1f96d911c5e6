/*
 * Defines the fixed set of interface languages and picks which one to use. Each enum constant
 * bundles a lowercase two-letter code, a label written in that language, and a Strings instance
 * built from positional literals. The companion turns either a stored code or the JVM default
 * locale into a constant, and falls back to DEFAULT when nothing matches. Strings receives its
 * arguments by position, so every constant must list its texts in the same slot order. The blank
 * lines inside each list only group the slots visually and have no effect on the call.
 */
package lt.tordatro.dxreminder.desktop

import java.util.Locale

// User-facing language. Each constant carries its own Strings, passed in the order of the Strings
// constructor. An unknown language code falls back to English.
enum class Lang(val code: String, val label: String, val strings: Strings) {

    /**
     * English is the reference list: 46 positional texts in seven blank-line groups of 4, 6, 8, 6,
     * 12, 6 and 4. For example, slot 11 is the singular "Callsign", slot 15 is "of", slot 32 is
     * the alarm-repeat explanation and slot 42 is "10 - 50". EN is also DEFAULT, so these texts
     * appear whenever a lookup finds no exact code. Every slot is a String, so a text left out or
     * moved in any constant still compiles if the total count stays the same. Each later text then
     * simply shows up in the neighbouring field.
     */
    EN(
        code = "en", label = "English",
        strings = Strings(
            "Callsigns",
            "Reminders",
            "Spots",
            "Settings",

            "Monitoring on",
            "Monitoring off",
            "no check yet",
            "matches",
            "not responding",
            "Donate",

            "Callsign",
            "Add",
            "Delete",
            "Add a callsign first.",
            "of",
            "No matching spots yet.",
            "Clear history",
            "Check interval",

            "Alert",
            "Sources",
            "Window",
            "About",
            "Spots per query",
            "Language",

            "Every 1 minute",
            "Every 5 minutes",
            "Every 10 minutes",
            "Every 30 minutes",
            "Every 60 minutes",
            "On every new spot",
            "Alarm repeat",
            "How soon the same callsign on the same band and mode may ring again. " +
                "Every other callsign, band and mode rings straight away.",
            "Sound and notification",
            "Notification only",
            "Silent - list only",
            "Test sound",

            "Modes",
            "Keep running in the tray when the window is closed",
            "Dark theme",
            "Watches DX clusters and alarms when a wanted callsign appears.",
            "Donate via PayPal",
            "10 - 50",

            "Start monitoring",
            "Stop monitoring",
            "Open",
            "Exit",
        )
    ),

    /**
     * Lithuanian texts under code "lt". fromSystem picks this constant on any machine whose
     * default locale language is "lt", whatever the country part is. Slot 32 is written as two
     * literals joined with +, but Kotlin evaluates the concatenation into one String, so it still
     * fills exactly one positional slot. Without that, the slot count would shift.
     */
    LT(
        code = "lt", label = "Lietuvių",
        strings = Strings(
            "Šaukiniai",
            "Priminimai",
            "Spot'ai",
            "Nustatymai",

            "Sekimas įjungtas",
            "Sekimas išjungtas",
            "dar netikrinta",
            "atitikmenys",
            "neatsako",
            "Parama",

            "Šaukinys",
            "Pridėti",
            "Ištrinti",
            "Pirma pridėkite šaukinį.",
            "iš",
            "Kol kas atitinkančių spot'ų nėra.",
            "Valyti istoriją",
            "Tikrinimo intervalas",

            "Pranešimas",
            "Servisai",
            "Langas",
            "Apie programą",
            "Spot'ų per užklausą",
            "Kalba",

            "Kas 1 minutę",
            "Kas 5 minutes",
            "Kas 10 minučių",
            "Kas 30 minučių",
            "Kas 60 minučių",
            "Dėl kiekvieno naujo spot'o",
            "Aliarmo kartojimas",
            "Po kiek laiko tas pats šaukinys toje pačioje juostoje ir modoje gali " +
                "skambinti vėl. Kitas šaukinys, juosta ar moda skambina iš karto.",
            "Garsas ir pranešimas",
            "Tik pranešimas",
            "Tyliai - tik sąraše",
            "Išbandyti garsą",

            "Modos",
            "Uždarius langą likti dėkle ir toliau sekti",
            "Tamsi tema",
            "Seka DX klasterius ir įspėja, kai pasirodo sekamas šaukinys.",
            "Paremti per PayPal",
            "10 - 50",

            "Įjungti sekimą",
            "Išjungti sekimą",
            "Atidaryti",
            "Išeiti",
        )
    ),

    /**
     * German under code "de". "Rufzeichen" appears both in slot 1 (the plural heading) and in slot
     * 11 (the singular label), because the word has one form for both. Both entries are needed to
     * keep the 46 slots aligned. Slot 32 is split across three literals joined with +, which still
     * yields a single argument. A system locale such as de_AT or de_CH reports "de" and resolves
     * here.
     */
    DE(
        code = "de", label = "Deutsch",
        strings = Strings(
            "Rufzeichen",
            "Erinnerungen",
            "Spots",
            "Einstellungen",

            "Überwachung ein",
            "Überwachung aus",
            "noch keine Abfrage",
            "Treffer",
            "antwortet nicht",
            "Spenden",

            "Rufzeichen",
            "Hinzufügen",
            "Löschen",
            "Fügen Sie zuerst ein Rufzeichen hinzu.",
            "von",
            "Noch keine passenden Spots.",
            "Verlauf leeren",
            "Prüfintervall",

            "Meldung",
            "Quellen",
            "Fenster",
            "Über",
            "Spots pro Abfrage",
            "Sprache",

            "Alle 1 Minute",
            "Alle 5 Minuten",
            "Alle 10 Minuten",
            "Alle 30 Minuten",
            "Alle 60 Minuten",
            "Bei jedem neuen Spot",
            "Alarmwiederholung",
            "Nach welcher Zeit dasselbe Rufzeichen auf demselben Band und in derselben " +
                "Betriebsart erneut alarmieren darf. Jedes andere Rufzeichen, Band oder jede andere " +
                "Betriebsart alarmiert sofort.",
            "Ton und Meldung",
            "Nur Meldung",
            "Still - nur Liste",
            "Ton testen",

            "Betriebsarten",
            "Beim Schließen des Fensters im Infobereich weiterlaufen",
            "Dunkles Design",
            "Beobachtet DX-Cluster und meldet, sobald ein gesuchtes Rufzeichen auftaucht.",
            "Über PayPal spenden",
            "10 - 50",

            "Überwachung starten",
            "Überwachung stoppen",
            "Öffnen",
            "Beenden",
        )
    ),

    /**
     * French under code "fr". "Sources" and "Modes" are spelled the same as the English texts, but
     * they must still be listed, because omitting them would pull every later text one slot
     * forward. The apostrophes in texts such as "Ajoutez d'abord un indicatif." need no escaping
     * inside Kotlin double-quoted literals.
     */
    FR(
        code = "fr", label = "Français",
        strings = Strings(
            "Indicatifs",
            "Rappels",
            "Spots",
            "Réglages",

            "Surveillance active",
            "Surveillance arrêtée",
            "pas encore vérifié",
            "correspondances",
            "ne répond pas",
            "Faire un don",

            "Indicatif",
            "Ajouter",
            "Supprimer",
            "Ajoutez d'abord un indicatif.",
            "sur",
            "Aucun spot correspondant pour l'instant.",
            "Vider l'historique",
            "Intervalle de vérification",

            "Alerte",
            "Sources",
            "Fenêtre",
            "À propos",
            "Spots par requête",
            "Langue",

            "Toutes les 1 minute",
            "Toutes les 5 minutes",
            "Toutes les 10 minutes",
            "Toutes les 30 minutes",
            "Toutes les 60 minutes",
            "À chaque nouveau spot",
            "Répétition de l'alarme",
            "Au bout de combien de temps le même indicatif sur la même bande et le même " +
                "mode peut sonner à nouveau. Tout autre indicatif, bande ou mode sonne immédiatement.",
            "Son et notification",
            "Notification seule",
            "Silencieux - liste seulement",
            "Tester le son",

            "Modes",
            "Continuer dans la zone de notification à la fermeture",
            "Thème sombre",
            "Surveille les clusters DX et alerte dès qu'un indicatif attendu apparaît.",
            "Faire un don via PayPal",
            "10 - 50",

            "Démarrer la surveillance",
            "Arrêter la surveillance",
            "Ouvrir",
            "Quitter",
        )
    ),

    /**
     * Russian under code "ru". The Cyrillic literals are stored as ordinary Kotlin Strings, and
     * the Kotlin compiler reads source files as UTF-8, so the file must stay in that encoding for
     * these texts to survive. Slot 32 is assembled from three literals joined with +, which is
     * still one argument.
     */
    RU(
        code = "ru", label = "Русский",
        strings = Strings(
            "Позывные",
            "Напоминания",
            "Споты",
            "Настройки",

            "Слежение включено",
            "Слежение выключено",
            "проверок ещё не было",
            "совпадений",
            "не отвечает",
            "Поддержать",

            "Позывной",
            "Добавить",
            "Удалить",
            "Сначала добавьте позывной.",
            "из",
            "Подходящих спотов пока нет.",
            "Очистить историю",
            "Интервал проверки",

            "Оповещение",
            "Источники",
            "Окно",
            "О программе",
            "Спотов за запрос",
            "Язык",

            "Каждую 1 минуту",
            "Каждые 5 минут",
            "Каждые 10 минут",
            "Каждые 30 минут",
            "Каждые 60 минут",
            "На каждый новый спот",
            "Повтор тревоги",
            "Через сколько времени тот же позывной на том же диапазоне и в том же " +
                "режиме может сработать снова. Любой другой позывной, диапазон или режим срабатывает " +
                "сразу.",
            "Звук и уведомление",
            "Только уведомление",
            "Тихо - только список",
            "Проверить звук",

            "Режимы",
            "При закрытии окна продолжать работу в области уведомлений",
            "Тёмное оформление",
            "Следит за DX кластерами и предупреждает, когда появляется нужный позывной.",
            "Поддержать через PayPal",
            "10 - 50",

            "Включить слежение",
            "Выключить слежение",
            "Открыть",
            "Выход",
        )
    ),

    /**
     * Spanish under code "es". fromSystem compares only Locale.getDefault().language, so es_ES,
     * es_MX and es_AR all report "es" and share these same texts. This list has no country
     * variants of its own. Slot 15 holds "de", the connecting word that English has as "of".
     */
    ES(
        code = "es", label = "Español",
        strings = Strings(
            "Indicativos",
            "Recordatorios",
            "Spots",
            "Ajustes",

            "Vigilancia activa",
            "Vigilancia detenida",
            "sin comprobaciones aún",
            "coincidencias",
            "no responde",
            "Donar",

            "Indicativo",
            "Añadir",
            "Borrar",
            "Añada primero un indicativo.",
            "de",
            "Aún no hay spots coincidentes.",
            "Borrar historial",
            "Intervalo de comprobación",

            "Aviso",
            "Fuentes",
            "Ventana",
            "Acerca de",
            "Spots por consulta",
            "Idioma",

            "Cada 1 minuto",
            "Cada 5 minutos",
            "Cada 10 minutos",
            "Cada 30 minutos",
            "Cada 60 minutos",
            "Con cada spot nuevo",
            "Repetición de la alarma",
            "Cuánto tiene que pasar para que el mismo indicativo en la misma banda y " +
                "modo vuelva a sonar. Cualquier otro indicativo, banda o modo suena de inmediato.",
            "Sonido y notificación",
            "Solo notificación",
            "Silencioso - solo lista",
            "Probar sonido",

            "Modos",
            "Seguir en la bandeja al cerrar la ventana",
            "Tema oscuro",
            "Vigila los clusters DX y avisa cuando aparece un indicativo buscado.",
            "Donar con PayPal",
            "10 - 50",

            "Iniciar vigilancia",
            "Detener vigilancia",
            "Abrir",
            "Salir",
        )
    ),

    /**
     * Polish under code "pl". Slots 19 and 20 are phrases ("Rodzaj alarmu", "Monitorowane źródła")
     * rather than single words like the English "Alert" and "Sources". The texts for a slot need
     * not match in length or structure across languages, only in position. Slot 15 is the single
     * letter "z".
     */
    PL(
        code = "pl", label = "Polski",
        strings = Strings(
            "Znaki",
            "Przypomnienia",
            "Spoty",
            "Ustawienia",

            "Monitorowanie włączone",
            "Monitorowanie wyłączone",
            "jeszcze nie sprawdzano",
            "trafienia",
            "nie odpowiada",
            "Wsparcie",

            "Znak",
            "Dodaj",
            "Usuń",
            "Najpierw dodaj znak.",
            "z",
            "Na razie brak pasujących spotów.",
            "Wyczyść historię",
            "Częstotliwość sprawdzania",

            "Rodzaj alarmu",
            "Monitorowane źródła",
            "Okno",
            "O aplikacji",
            "Spotów na zapytanie",
            "Język",

            "Co 1 minutę",
            "Co 5 minut",
            "Co 10 minut",
            "Co 30 minut",
            "Co 60 minut",
            "Przy każdym nowym spocie",
            "Powtarzanie alarmu",
            "Po jakim czasie ten sam znak na tym samym paśmie i w tej samej emisji " +
                "może zadzwonić ponownie. Każdy inny znak, pasmo i emisja dzwonią od razu.",
            "Dźwięk i powiadomienie",
            "Tylko powiadomienie",
            "Cicho - tylko lista",
            "Sprawdź dźwięk",

            "Emisje",
            "Po zamknięciu okna działaj dalej w zasobniku",
            "Ciemny motyw",
            "Obserwuje klastry DX i alarmuje, gdy pojawi się poszukiwany znak.",
            "Wesprzyj przez PayPal",
            "10 - 50",

            "Włącz monitorowanie",
            "Wyłącz monitorowanie",
            "Otwórz",
            "Zakończ",
        )
    ),

    /**
     * Italian under code "it". Slot 25 reads "Ogni minuto" and carries no digit, while its English
     * counterpart says "Every 1 minute". Nothing in this file ties the wording of an interval
     * label to an actual interval length. The singular and plural headings both use "Spot" (slot
     * 3) while "Nominativi"/"Nominativo" differ, so each slot must still be listed separately.
     */
    IT(
        code = "it", label = "Italiano",
        strings = Strings(
            "Nominativi",
            "Promemoria",
            "Spot",
            "Impostazioni",

            "Monitoraggio attivo",
            "Monitoraggio disattivato",
            "nessun controllo ancora",
            "corrispondenze",
            "non risponde",
            "Sostieni",

            "Nominativo",
            "Aggiungi",
            "Elimina",
            "Aggiungi prima un nominativo.",
            "di",
            "Ancora nessuno spot corrispondente.",
            "Cancella cronologia",
            "Intervallo di controllo",

            "Tipo di allarme",
            "Fonti monitorate",
            "Finestra",
            "Informazioni",
            "Spot per richiesta",
            "Lingua",

            "Ogni minuto",
            "Ogni 5 minuti",
            "Ogni 10 minuti",
            "Ogni 30 minuti",
            "Ogni 60 minuti",
            "Ad ogni nuovo spot",
            "Ripetizione allarme",
            "Dopo quanto lo stesso nominativo, sulla stessa banda e nello stesso modo, " +
                "può suonare di nuovo. Ogni altro nominativo, banda o modo suona subito.",
            "Suono e notifica",
            "Solo notifica",
            "Silenzioso - solo elenco",
            "Prova il suono",

            "Modi",
            "Chiudendo la finestra resta attivo nell'area di notifica",
            "Tema scuro",
            "Sorveglia i cluster DX e avvisa quando appare un nominativo cercato.",
            "Dona con PayPal",
            "10 - 50",

            "Avvia monitoraggio",
            "Ferma monitoraggio",
            "Apri",
            "Esci",
        )
    ),

    /**
     * Ukrainian under code "uk", which is the ISO 639 language code that Locale reports for
     * Ukrainian. It is not a country code. A British English locale (en_GB) reports language "en"
     * and lands on EN, never here. Slot 32 is two literals joined with +, giving one argument.
     * Slot 25 ("Щохвилини") again carries no digit.
     */
    UK(
        code = "uk", label = "Українська",
        strings = Strings(
            "Позивні",
            "Нагадування",
            "Споти",
            "Налаштування",

            "Стеження увімкнене",
            "Стеження вимкнене",
            "ще не перевірялося",
            "збіги",
            "не відповідає",
            "Підтримати",

            "Позивний",
            "Додати",
            "Видалити",
            "Спершу додайте позивний.",
            "з",
            "Відповідних спотів поки немає.",
            "Очистити історію",
            "Інтервал перевірки",

            "Тип тривоги",
            "Джерела стеження",
            "Вікно",
            "Про застосунок",
            "Спотів на запит",
            "Мова",

            "Щохвилини",
            "Кожні 5 хвилин",
            "Кожні 10 хвилин",
            "Кожні 30 хвилин",
            "Кожні 60 хвилин",
            "На кожен новий спот",
            "Повтор тривоги",
            "Через скільки часу той самий позивний на тому самому діапазоні й виді " +
                "роботи може спрацювати знову. Будь-який інший позивний, діапазон чи вид роботи спрацьовує одразу.",
            "Звук і сповіщення",
            "Лише сповіщення",
            "Тихо - лише список",
            "Перевірити звук",

            "Види роботи",
            "Після закриття вікна працювати далі в лотку",
            "Темна тема",
            "Стежить за DX кластерами й сповіщає, коли з'являється потрібний позивний.",
            "Підтримати через PayPal",
            "10 - 50",

            "Увімкнути стеження",
            "Вимкнути стеження",
            "Відкрити",
            "Вийти",
        )
    ),

    /**
     * Czech under code "cs". Slot 15 is "z", the same text as the Polish list, and slot 25
     * ("Každou minutu") has no digit, like Italian and Ukrainian. Slot 32 is two literals joined
     * with +, so the slot count still matches EN.
     */
    CS(
        code = "cs", label = "Čeština",
        strings = Strings(
            "Značky",
            "Připomínky",
            "Spoty",
            "Nastavení",

            "Sledování zapnuto",
            "Sledování vypnuto",
            "zatím nekontrolováno",
            "shody",
            "neodpovídá",
            "Podpora",

            "Značka",
            "Přidat",
            "Smazat",
            "Nejprve přidejte značku.",
            "z",
            "Zatím žádné odpovídající spoty.",
            "Vymazat historii",
            "Interval kontroly",

            "Typ alarmu",
            "Sledované zdroje",
            "Okno",
            "O aplikaci",
            "Spotů na dotaz",
            "Jazyk",

            "Každou minutu",
            "Každých 5 minut",
            "Každých 10 minut",
            "Každých 30 minut",
            "Každých 60 minut",
            "Při každém novém spotu",
            "Opakování alarmu",
            "Za jak dlouho může stejná značka na stejném pásmu a ve stejném druhu " +
                "provozu zazvonit znovu. Každá jiná značka, pásmo i druh provozu zazvoní ihned.",
            "Zvuk a oznámení",
            "Jen oznámení",
            "Tiše - jen seznam",
            "Vyzkoušet zvuk",

            "Druhy provozu",
            "Po zavření okna běžet dál v oznamovací oblasti",
            "Tmavý motiv",
            "Sleduje DX clustery a upozorní, když se objeví hledaná značka.",
            "Přispět přes PayPal",
            "10 - 50",

            "Spustit sledování",
            "Zastavit sledování",
            "Otevřít",
            "Ukončit",
        )
    ),

    /**
     * Portuguese under code "pt", although the label marks it as the Brazilian variant. fromSystem
     * and fromCode compare only the bare language code. Worked example: a pt_PT default locale
     * yields language "pt" and gets these Brazilian texts, and so does pt_BR. No separate European
     * Portuguese constant exists to choose between them.
     */
    PT(
        code = "pt", label = "Português (BR)",
        strings = Strings(
            "Indicativos",
            "Lembretes",
            "Spots",
            "Configurações",

            "Monitoramento ativo",
            "Monitoramento desligado",
            "ainda sem verificação",
            "correspondências",
            "sem resposta",
            "Apoie",

            "Indicativo",
            "Adicionar",
            "Excluir",
            "Adicione um indicativo primeiro.",
            "de",
            "Ainda não há spots correspondentes.",
            "Limpar histórico",
            "Intervalo de verificação",

            "Tipo de alarme",
            "Fontes monitoradas",
            "Janela",
            "Sobre",
            "Spots por consulta",
            "Idioma",

            "A cada 1 minuto",
            "A cada 5 minutos",
            "A cada 10 minutos",
            "A cada 30 minutos",
            "A cada 60 minutos",
            "A cada novo spot",
            "Repetição do alarme",
            "Em quanto tempo o mesmo indicativo, na mesma banda e no mesmo modo, " +
                "pode tocar de novo. Qualquer outro indicativo, banda ou modo toca na hora.",
            "Som e notificação",
            "Somente notificação",
            "Silencioso - somente lista",
            "Testar som",

            "Modos",
            "Ao fechar a janela, continuar na área de notificação",
            "Tema escuro",
            "Vigia os clusters DX e avisa quando um indicativo procurado aparece.",
            "Doar pelo PayPal",
            "10 - 50",

            "Iniciar monitoramento",
            "Parar monitoramento",
            "Abrir",
            "Sair",
        )
    ),

    /**
     * Japanese under code "ja". Slot 15 is "/" rather than a word, and ET and HU do the same, so
     * wherever that slot is shown it may be a symbol instead of a word. Slot 32 is a single
     * literal with no + concatenation, and it contains full-width punctuation stored as ordinary
     * String characters.
     */
    JA(
        code = "ja", label = "日本語",
        strings = Strings(
            "コールサイン",
            "リマインダー",
            "スポット",
            "設定",

            "監視中",
            "監視停止中",
            "未確認",
            "一致",
            "応答なし",
            "支援",

            "コールサイン",
            "追加",
            "削除",
            "先にコールサインを追加してください。",
            "/",
            "該当するスポットはまだありません。",
            "履歴を消去",
            "確認間隔",

            "アラームの種類",
            "監視するサービス",
            "ウィンドウ",
            "このアプリについて",
            "1回あたりのスポット数",
            "言語",

            "1分ごと",
            "5分ごと",
            "10分ごと",
            "30分ごと",
            "60分ごと",
            "新しいスポットごと",
            "アラームの繰り返し",
            "同じコールサインが同じバンド・モードで再び鳴るまでの間隔です。ほかのコールサインやバンド、モードはすぐに鳴ります。",
            "音と通知",
            "通知のみ",
            "無音 - 一覧のみ",
            "音を確認",

            "モード",
            "ウィンドウを閉じてもタスクトレイで動作を続ける",
            "ダークテーマ",
            "DXクラスターを監視し、探しているコールサインが現れたら知らせます。",
            "PayPal で寄付",
            "10 - 50",

            "監視を開始",
            "監視を停止",
            "開く",
            "終了",
        )
    ),

    /**
     * Latvian under code "lv". Slot 32 is one long literal without + splitting, which is
     * equivalent to the split forms used elsewhere. Each slot position is all that matters to the
     * Strings constructor; line layout inside the source has no effect.
     */
    LV(
        code = "lv", label = "Latviešu",
        strings = Strings(
            "Izsaukumsignāli",
            "Atgādinājumi",
            "Spoti",
            "Iestatījumi",

            "Novērošana ieslēgta",
            "Novērošana izslēgta",
            "vēl nav pārbaudīts",
            "sakritības",
            "neatbild",
            "Atbalsts",

            "Izsaukumsignāls",
            "Pievienot",
            "Dzēst",
            "Vispirms pievienojiet izsaukumsignālu.",
            "no",
            "Atbilstošu spotu pagaidām nav.",
            "Notīrīt vēsturi",
            "Pārbaudes intervāls",

            "Trauksmes veids",
            "Novērotie avoti",
            "Logs",
            "Par lietotni",
            "Spoti vienā pieprasījumā",
            "Valoda",

            "Reizi minūtē",
            "Ik pēc 5 minūtēm",
            "Ik pēc 10 minūtēm",
            "Ik pēc 30 minūtēm",
            "Ik pēc 60 minūtēm",
            "Par katru jaunu spotu",
            "Trauksmes atkārtošana",
            "Pēc cik ilga laika tas pats izsaukumsignāls tajā pašā joslā un modulācijā drīkst atskanēt no jauna. Jebkurš cits izsaukumsignāls, josla vai modulācija atskan uzreiz.",
            "Skaņa un paziņojums",
            "Tikai paziņojums",
            "Klusi - tikai sarakstā",
            "Pārbaudīt skaņu",

            "Modulācijas",
            "Aizverot logu, turpināt darbu sistēmas teknē",
            "Tumšā tēma",
            "Vēro DX klasterus un brīdina, kad parādās meklētais izsaukumsignāls.",
            "Ziedot ar PayPal",
            "10 - 50",

            "Sākt novērošanu",
            "Apturēt novērošanu",
            "Atvērt",
            "Iziet",
        )
    ),

    /**
     * Estonian under code "et". Slot 15 is "/" as in JA and HU. Slot 32 is two literals joined
     * with +. fromSystem reaches this constant only when the default locale language is exactly
     * "et".
     */
    ET(
        code = "et", label = "Eesti",
        strings = Strings(
            "Kutsungid",
            "Meeldetuletused",
            "Spotid",
            "Seaded",

            "Jälgimine sees",
            "Jälgimine väljas",
            "veel kontrollimata",
            "vasted",
            "ei vasta",
            "Toeta",

            "Kutsung",
            "Lisa",
            "Kustuta",
            "Lisage esmalt kutsung.",
            "/",
            "Sobivaid spotte veel pole.",
            "Tühjenda ajalugu",
            "Kontrolli sagedus",

            "Häire tüüp",
            "Jälgitavad allikad",
            "Aken",
            "Rakendusest",
            "Spotte päringu kohta",
            "Keel",

            "Iga minut",
            "Iga 5 minuti järel",
            "Iga 10 minuti järel",
            "Iga 30 minuti järel",
            "Iga 60 minuti järel",
            "Iga uue spoti puhul",
            "Häire kordamine",
            "Kui pea tohib sama kutsung samal sagedusalal ja moodis uuesti heliseda. " +
                "Iga teine kutsung, ala või mood heliseb kohe.",
            "Heli ja teavitus",
            "Ainult teavitus",
            "Vaikselt - ainult loendis",
            "Proovi heli",

            "Moodid",
            "Akna sulgemisel jätka tööd salves",
            "Tume teema",
            "Jälgib DX-klastreid ja hoiatab, kui otsitav kutsung ilmub.",
            "Anneta PayPaliga",
            "10 - 50",

            "Alusta jälgimist",
            "Peata jälgimine",
            "Ava",
            "Välju",
        )
    ),

    /**
     * Hungarian under code "hu", the last constant. The semicolon after its closing parenthesis is
     * required in Kotlin, because the enum goes on to declare a body (the companion object) after
     * its entries. Removing it would not compile. Slot 15 is "/" as in JA and ET.
     */
    HU(
        code = "hu", label = "Magyar",
        strings = Strings(
            "Hívójelek",
            "Emlékeztetők",
            "Spotok",
            "Beállítások",

            "Figyelés bekapcsolva",
            "Figyelés kikapcsolva",
            "még nem volt ellenőrzés",
            "találat",
            "nem válaszol",
            "Támogatás",

            "Hívójel",
            "Hozzáadás",
            "Törlés",
            "Előbb adjon hozzá egy hívójelet.",
            "/",
            "Még nincs megfelelő spot.",
            "Előzmények törlése",
            "Ellenőrzés gyakorisága",

            "Riasztás típusa",
            "Figyelt források",
            "Ablak",
            "Névjegy",
            "Spotok lekérdezésenként",
            "Nyelv",

            "Percenként",
            "5 percenként",
            "10 percenként",
            "30 percenként",
            "60 percenként",
            "Minden új spotnál",
            "Riasztás ismétlése",
            "Mennyi idő múlva szólalhat meg újra ugyanaz a hívójel ugyanazon a sávon " +
                "és üzemmódban. Bármely más hívójel, sáv vagy üzemmód azonnal megszólal.",
            "Hang és értesítés",
            "Csak értesítés",
            "Némán - csak a listában",
            "Hang kipróbálása",

            "Üzemmódok",
            "Az ablak bezárása után fusson tovább a tálcán",
            "Sötét téma",
            "Figyeli a DX clustereket, és riaszt, ha megjelenik a keresett hívójel.",
            "Támogatás PayPallal",
            "10 - 50",

            "Figyelés indítása",
            "Figyelés leállítása",
            "Megnyitás",
            "Kilépés",
        )
    );

    /**
     * Both lookups scan entries in declaration order and return the first constant whose code
     * equals the target. The fifteen codes are all distinct, so at most one constant can match and
     * the order of declaration never changes the result. Because lookups key on code rather than
     * on name or ordinal, reordering or inserting constants leaves every existing code resolving
     * to the same language.
     */
    companion object {
        /**
         * The one fallback value used by both fromCode and fromSystem. Enum constants are created
         * before the companion object is initialised, so EN is already constructed when this is
         * read and DEFAULT is never null.
         */
        val DEFAULT = EN
        /**
         * Matching is exact and case-sensitive String equality against code. Worked examples: "de"
         * returns DE; null, "", "EN" and "en-US" match no constant, so each returns DEFAULT. The
         * nullable parameter lets a caller pass a missing stored value directly, without checking
         * it first. An unknown code is never an error; it just yields English.
         */
        fun fromCode(code: String?) = entries.firstOrNull { it.code == code } ?: DEFAULT
        /** First language matching the system locale, else the default. */
        fun fromSystem() = entries.firstOrNull { it.code == Locale.getDefault().language } ?: DEFAULT
    }
}
